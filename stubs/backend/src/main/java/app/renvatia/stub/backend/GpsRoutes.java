/*
 * Stand-in for the app's backend (which cannot be had): the GPS ingest path that the app's
 * server_url setting points at, and the track read back from what was ingested. Each fix is stored
 * under /api/gps/locations; its device is recorded under /api/gps/devices. Live share links get
 * their expiry, view count and link here; pausing is kept per device.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.mockwebserver.MockResponse;

final class GpsRoutes {
    private GpsRoutes() {}

    static final String LOCATIONS = "/api/gps/locations";
    static final String DEVICES = "/api/gps/devices";
    static final String SHARES = "/api/gps/share";
    static final String SHARE_STATE = "/api/gps/share/state";

    static void register(Backend b) {
        JsonStore store = b.store;
        AtomicLong ids = new AtomicLong();
        b.on("POST", "/v1/ingest/gps", c -> {
            JsonObject p = c.body;
            if (!p.has("lat") || !p.has("lng") || !p.has("timestamp") || !p.has("deviceId"))
                return Backend.error(422, "invalid_point", "lat, lng, timestamp and deviceId are needed");
            String device = p.get("deviceId").getAsString();
            JsonObject point = new JsonObject();
            point.addProperty("id", ids.incrementAndGet()); // the app reads point ids as numbers
            point.addProperty("deviceId", device);
            point.add("lat", p.get("lat"));
            point.add("lng", p.get("lng"));
            if (p.has("speedKmh")) point.addProperty("speed", p.get("speedKmh").getAsDouble() / 3.6); // read back in m/s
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
        // A month's summary from its fixes: per day and in total the distance (km), moving time (s, between fixes
        // at least 1 m/s and at most 10 min apart), climb (m), top speed (km/h) and fixes; the activity mix; the
        // months that hold fixes.
        b.on("GET", "/api/gps/summary", c -> {
            String month = c.query.getOrDefault("month", ""), device = c.query.get("device");
            List<JsonObject> fixes = new ArrayList<>();
            TreeSet<String> months = new TreeSet<>();
            for (JsonElement e : store.list(c.userId, LOCATIONS)) {
                JsonObject o = e.getAsJsonObject();
                String at = o.get("at").getAsString();
                if (device != null && !device.equals(o.get("deviceId").getAsString())) continue;
                months.add(at.substring(0, 7));
                if (at.startsWith(month)) fixes.add(o);
            }
            fixes.sort(Comparator.comparing((JsonObject o) -> o.get("deviceId").getAsString()).thenComparing(o -> o.get("at").getAsString()));
            TreeMap<String, double[]> days = new TreeMap<>(); // distance, moving, climb, top, fixes
            TreeMap<String, Integer> activity = new TreeMap<>();
            JsonObject prev = null;
            for (JsonObject o : fixes) {
                String day = o.get("at").getAsString().substring(0, 10);
                double[] d = days.computeIfAbsent(day, k -> new double[5]);
                double speed = Backend.num(o, "speed");
                d[3] = Math.max(d[3], speed * 3.6);
                d[4]++;
                if (o.has("activityType") && !o.get("activityType").isJsonNull()) activity.merge(o.get("activityType").getAsString(), 1, Integer::sum);
                if (prev != null && prev.get("deviceId").equals(o.get("deviceId")) && prev.get("at").getAsString().startsWith(day)) {
                    d[0] += Backend.metres(Backend.num(prev, "lat"), Backend.num(prev, "lng"), Backend.num(o, "lat"), Backend.num(o, "lng")) / 1000;
                    long secs = Duration.between(Instant.parse(prev.get("at").getAsString()), Instant.parse(o.get("at").getAsString())).getSeconds();
                    if (speed >= 1 && secs <= 600) d[1] += secs;
                    d[2] += Math.max(0, Backend.num(o, "altitude") - Backend.num(prev, "altitude"));
                }
                prev = o;
            }
            JsonArray dayList = new JsonArray();
            double[] total = new double[5];
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                double[] d = e.getValue();
                JsonObject o = new JsonObject();
                o.addProperty("day", e.getKey());
                o.addProperty("distance", d[0]);
                o.addProperty("fixes", (int) d[4]);
                o.addProperty("moving", d[1]);
                o.addProperty("topSpeed", d[3]);
                o.addProperty("climb", d[2]);
                dayList.add(o);
                for (int i = 0; i < 5; i++) total[i] = i == 3 ? Math.max(total[i], d[i]) : total[i] + d[i];
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("distance", total[0]);
            totals.addProperty("moving", total[1]);
            totals.addProperty("climb", total[2]);
            totals.addProperty("topSpeed", total[3]);
            totals.addProperty("fixes", (int) total[4]);
            totals.addProperty("days", days.size());
            JsonArray mix = new JsonArray();
            activity.forEach((type, count) -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("count", count);
                o.addProperty("percent", 100.0 * count / fixes.size());
                mix.add(o);
            });
            JsonArray monthList = new JsonArray();
            months.forEach(monthList::add);
            JsonObject out = new JsonObject();
            out.addProperty("month", month);
            out.add("days", dayList);
            out.add("totals", totals);
            out.add("activity", mix);
            out.add("months", monthList);
            return Backend.json(out);
        });
        // The day's card: its fixes drawn as a line on a square PNG, light or dark.
        b.on("GET", "/api/gps/card", c -> {
            String day = c.query.getOrDefault("day", ""), device = c.query.get("device");
            java.util.List<double[]> pts = new java.util.ArrayList<>();
            for (JsonElement e : store.list(c.userId, LOCATIONS)) {
                JsonObject o = e.getAsJsonObject();
                if (day.isEmpty() || !o.get("at").getAsString().startsWith(day)) continue;
                if (device != null && !device.equals(o.get("deviceId").getAsString())) continue;
                pts.add(new double[] {o.get("lat").getAsDouble(), o.get("lng").getAsDouble()});
            }
            if (pts.size() < 2) return Backend.error(404, "no_points", "No track for " + day);
            double minLat = pts.stream().mapToDouble(p -> p[0]).min().getAsDouble(), maxLat = pts.stream().mapToDouble(p -> p[0]).max().getAsDouble();
            double minLng = pts.stream().mapToDouble(p -> p[1]).min().getAsDouble(), maxLng = pts.stream().mapToDouble(p -> p[1]).max().getAsDouble();
            int size = 540, pad = 40;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor("dark".equals(c.query.get("theme")) ? new java.awt.Color(0x0f172a) : java.awt.Color.WHITE);
            g.fillRect(0, 0, size, size);
            g.setColor(new java.awt.Color(0x3b82f6));
            g.setStroke(new java.awt.BasicStroke(6f));
            double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
            for (int i = 1; i < pts.size(); i++) {
                double[] a = pts.get(i - 1), z = pts.get(i);
                g.drawLine((int) (pad + (a[1] - minLng) / span * (size - 2 * pad)), (int) (size - pad - (a[0] - minLat) / span * (size - 2 * pad)),
                    (int) (pad + (z[1] - minLng) / span * (size - 2 * pad)), (int) (size - pad - (z[0] - minLat) / span * (size - 2 * pad)));
            }
            g.dispose();
            okio.Buffer out = new okio.Buffer();
            try { javax.imageio.ImageIO.write(img, "png", out.outputStream()); } catch (java.io.IOException ex) { throw new RuntimeException(ex); }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(out);
        });
        b.on("DELETE", "/api/gps/location/{id}", c -> store.remove(c.userId, LOCATIONS, c.param(0))
            ? Backend.json(new JsonObject()) : Backend.error(404, "not_found", "Not found"));
        b.on("GET", "/api/gps/share", c -> {
            String device = c.query.get("device");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list(c.userId, SHARES))
                if (device == null || device.equals(e.getAsJsonObject().get("deviceId").getAsString())) out.add(e);
            return Backend.json(Backend.wrap("shares", out));
        });
        b.on("POST", "/api/gps/share", c -> {
            String duration = c.body.has("duration") ? c.body.get("duration").getAsString() : "";
            Instant now = Instant.now();
            Instant end;
            switch (duration) {
                case "2h": end = now.plus(Duration.ofHours(2)); break;
                case "12h": end = now.plus(Duration.ofHours(12)); break;
                case "24h": end = now.plus(Duration.ofHours(24)); break;
                case "eod": end = now.atZone(ZoneOffset.UTC).toLocalDate().plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant(); break;
                default: return Backend.error(422, "invalid_duration", "Pick 2h, 12h, 24h or eod");
            }
            if (!c.body.has("deviceId")) return Backend.error(422, "invalid_device", "deviceId is needed");
            JsonObject share = new JsonObject();
            share.add("deviceId", c.body.get("deviceId"));
            if (c.body.has("label")) share.add("label", c.body.get("label"));
            share.addProperty("expiresAt", end.toString());
            share.addProperty("viewCount", 0);
            share.addProperty("createdAt", now.toString());
            share = store.create(c.userId, SHARES, share);
            share.addProperty("url", b.url() + "/live/" + share.get("id").getAsString());
            store.update(c.userId, SHARES, share.get("id").getAsString(), share, true);
            return Backend.json(Backend.wrap("share", share));
        });
        b.on("GET", "/api/gps/share/state", c -> Backend.json(Backend.wrap("devices", store.list(c.userId, SHARE_STATE))));
        b.on("POST", "/api/gps/share/state", c -> {
            if (!c.body.has("deviceId")) return Backend.error(422, "invalid_device", "deviceId is needed");
            String device = c.body.get("deviceId").getAsString();
            String action = c.body.has("action") ? c.body.get("action").getAsString() : "";
            switch (action) {
                case "stop": case "play": {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", device);
                    o.addProperty("paused", action.equals("stop"));
                    store.create(c.userId, SHARE_STATE, o);
                    break;
                }
                case "cancel": // ends every link of the device
                    for (JsonElement e : store.list(c.userId, SHARES))
                        if (device.equals(e.getAsJsonObject().get("deviceId").getAsString()))
                            store.remove(c.userId, SHARES, e.getAsJsonObject().get("id").getAsString());
                    store.remove(c.userId, SHARE_STATE, device);
                    break;
                default: return Backend.error(422, "invalid_action", "Unknown action " + action);
            }
            return Backend.json(new JsonObject());
        });
    }
}
