/*
 * Stand-in for the app's backend (which cannot be had): the GPS ingest path that the app's
 * server_url setting points at, and the track read back from what was ingested. Each fix is stored
 * under /api/gps/locations; its device is recorded under /api/gps/devices.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class GpsRoutes {
    private GpsRoutes() {}

    static final String LOCATIONS = "/api/gps/locations";
    static final String DEVICES = "/api/gps/devices";

    static void register(Backend b) {
        JsonStore store = b.store;
        b.on("POST", "/v1/ingest/gps", c -> {
            JsonObject p = c.body;
            if (!p.has("lat") || !p.has("lng") || !p.has("timestamp") || !p.has("deviceId"))
                return Backend.error(422, "invalid_point", "lat, lng, timestamp and deviceId are needed");
            String device = p.get("deviceId").getAsString();
            JsonObject point = new JsonObject();
            point.addProperty("deviceId", device);
            point.add("lat", p.get("lat"));
            point.add("lng", p.get("lng"));
            point.add("speed", p.get("speedKmh"));
            point.add("battery", p.get("batteryLevel"));
            point.add("accuracy", p.get("accuracyM"));
            point.add("activityType", p.get("activity"));
            point.add("at", p.get("timestamp"));
            point.add("heading", p.get("bearing"));
            point.add("altitude", p.get("altitudeM"));
            point.add("isCharging", p.get("isCharging"));
            store.create(c.userId, LOCATIONS, point);
            JsonObject d = store.get(c.userId, DEVICES, device);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("id", device);
                d.addProperty("deviceKey", device);
                d.addProperty("label", c.request.getHeader("x-device-name"));
                d.addProperty("platform", c.request.getHeader("x-platform"));
                d = store.create(c.userId, DEVICES, d);
            }
            d.add("lastLatitude", p.get("lat"));
            d.add("lastLongitude", p.get("lng"));
            d.add("lastSeenAt", p.get("timestamp"));
            d.add("lastGpsTimestamp", p.get("timestamp"));
            d.add("lastBattery", p.get("batteryLevel"));
            d.add("lastIsCharging", p.get("isCharging"));
            d.add("lastActivityType", p.get("activity"));
            store.update(c.userId, DEVICES, device, d, true);
            return new MockResponse().setResponseCode(202);
        });
        b.on("GET", "/api/gps/track", c -> {
            String day = c.query.get("day"), month = c.query.get("month");
            String from = c.query.get("from"), to = c.query.get("to"), device = c.query.get("device");
            JsonArray points = new JsonArray();
            for (JsonElement e : store.list(c.userId, LOCATIONS)) {
                JsonObject o = e.getAsJsonObject();
                String at = o.get("at").getAsString();
                if (device != null && !device.equals(o.get("deviceId").getAsString())) continue;
                if (day != null && !at.startsWith(day)) continue;
                if (month != null && !at.startsWith(month)) continue;
                if (from != null && at.compareTo(from) < 0) continue;
                if (to != null && at.substring(0, Math.min(at.length(), to.length())).compareTo(to) > 0) continue;
                points.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("devices", store.list(c.userId, DEVICES));
            out.add("points", points);
            out.addProperty("total", points.size());
            return Backend.json(out);
        });
        b.on("DELETE", "/api/gps/location/{id}", c -> store.remove(c.userId, LOCATIONS, c.param(0))
            ? Backend.json(new JsonObject()) : Backend.error(404, "not_found", "Not found"));
    }
}
