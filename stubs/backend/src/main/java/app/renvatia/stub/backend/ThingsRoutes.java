/*
 * Stand-in for the app's backend (which cannot be had): the Things tools. Contacts and holdings
 * themselves are plain collections of the generic store. Assets get a display code and keep their
 * service log and accessories (total cost = price + services + accessories); a buy or sell moves its
 * holding's units (a buy also its average cost); plan steps live in /api/plan-steps and are read back under
 * their plan; a bill gets ids for its people and lines (a line's people indexes become person ids)
 * and a share token, and keeps who paid and when it was settled, and a cash payment waiting on it is approved
 * (verified) or rejected; bill friends are listed as
 * "friends". A vehicle is an asset (same id) with a profile; its odometer readings refuse a value below
 * the last one, and its entries are the expenses tagged with its id.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.UUID;

final class ThingsRoutes {
    static final String ASSETS = "/api/assets", HOLDINGS = "/api/holdings", TRADES = "/api/trades",
        PLANS = "/api/plans", STEPS = "/api/plan-steps", BILLS = "/api/bills", FRIENDS = "/api/bill-friends",
        VEHICLES = "/api/vehicles", READINGS = "/api/vehicle-readings", EXPENSES = "/api/expenses";

    private ThingsRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", ASSETS, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(c.userId, ASSETS)) out.add(asset(e.getAsJsonObject()));
            return Backend.json(Backend.wrap("assets", out));
        });
        b.on("POST", ASSETS, c -> {
            JsonObject a = c.body.deepCopy();
            a.addProperty("displayCode", String.format("A-%03d", s.list(c.userId, ASSETS).size() + 1));
            a.add("maintenance", new JsonArray());
            a.add("accessories", new JsonArray());
            return Backend.json(Backend.wrap("asset", asset(s.create(c.userId, ASSETS, a))));
        });
        b.on("PUT", ASSETS + "/{id}", c -> {
            JsonObject a = s.update(c.userId, ASSETS, c.param(0), c.body, true);
            return a == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("asset", asset(a)));
        });
        for (String part : new String[] {"maintenance", "accessories"}) {
            b.on("POST", ASSETS + "/{id}/" + part, c -> {
                JsonObject a = s.get(c.userId, ASSETS, c.param(0));
                if (a == null) return Backend.error(404, "not_found", "Not found");
                JsonObject row = c.body.deepCopy();
                row.addProperty("id", UUID.randomUUID().toString());
                a.getAsJsonArray(part).add(row);
                s.update(c.userId, ASSETS, c.param(0), a, true);
                return Backend.json(Backend.wrap("asset", asset(a)));
            });
        }

        b.on("GET", HOLDINGS + "/{id}/trades", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(c.userId, TRADES)) {
                if (c.param(0).equals(str(e.getAsJsonObject(), "holdingId"))) out.add(e);
            }
            return Backend.json(Backend.wrap("trades", out));
        });
        b.on("POST", HOLDINGS + "/{id}/trades", c -> {
            JsonObject h = s.get(c.userId, HOLDINGS, c.param(0));
            if (h == null) return Backend.error(404, "not_found", "Not found");
            double units = num(h, "units"), avg = num(h, "avgCost");
            double u = num(c.body, "units"), p = num(c.body, "price"), fee = num(c.body, "fee");
            if ("sell".equals(str(c.body, "side"))) {
                if (u > units) return Backend.error(400, "not_enough_units", "You hold fewer units");
                units -= u;
            } else if ("buy".equals(str(c.body, "side"))) {
                avg = (units * avg + u * p + fee) / (units + u);
                units += u;
            }
            JsonObject n = new JsonObject();
            n.addProperty("units", units);
            n.addProperty("avgCost", avg);
            n.addProperty("lastPrice", p);
            n.addProperty("lastPricedOn", str(c.body, "tradedOn"));
            s.update(c.userId, HOLDINGS, c.param(0), n, true);
            JsonObject t = c.body.deepCopy();
            t.addProperty("holdingId", c.param(0));
            return Backend.json(Backend.wrap("trade", s.create(c.userId, TRADES, t)));
        });

        b.on("GET", PLANS, c -> {
            JsonArray out = new JsonArray();
            JsonArray steps = s.list(c.userId, STEPS);
            for (JsonElement e : s.list(c.userId, PLANS)) {
                JsonObject p = e.getAsJsonObject();
                JsonArray mine = new JsonArray();
                for (JsonElement st : steps) if (p.get("id").getAsString().equals(str(st.getAsJsonObject(), "planId"))) mine.add(st);
                p.add("steps", mine);
                out.add(p);
            }
            return Backend.json(Backend.wrap("plans", out));
        });
        b.on("POST", PLANS + "/{id}/steps", c -> {
            if (s.get(c.userId, PLANS, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            JsonObject st = c.body.deepCopy();
            st.addProperty("planId", c.param(0));
            st.addProperty("done", false);
            return Backend.json(Backend.wrap("step", s.create(c.userId, STEPS, st)));
        });

        b.on("POST", BILLS, c -> Backend.json(Backend.wrap("bill", s.create(c.userId, BILLS, bill(c.body, null)))));
        b.on("PUT", BILLS + "/{id}", c -> {
            JsonObject old = s.get(c.userId, BILLS, c.param(0));
            if (old == null) return Backend.error(404, "not_found", "Not found");
            return Backend.json(Backend.wrap("bill", s.update(c.userId, BILLS, c.param(0), bill(c.body, old), false)));
        });
        b.on("PATCH", BILLS + "/{id}/people/{pid}", c -> {
            JsonObject bill = s.get(c.userId, BILLS, c.param(0));
            if (bill == null) return Backend.error(404, "not_found", "Not found");
            boolean found = false;
            for (JsonElement e : bill.getAsJsonArray("people")) {
                JsonObject p = e.getAsJsonObject();
                if (!c.param(1).equals(str(p, "id"))) continue;
                found = true;
                if (c.body.has("paid") && c.body.get("paid").getAsBoolean()) p.addProperty("paidAt", Instant.now().toString());
                else p.add("paidAt", com.google.gson.JsonNull.INSTANCE);
            }
            if (!found) return Backend.error(404, "not_found", "No such person on the bill");
            return Backend.json(Backend.wrap("bill", s.update(c.userId, BILLS, c.param(0), bill, false)));
        });
        b.on("POST", BILLS + "/{id}/payments/{pid}", c -> {
            JsonObject bill = s.get(c.userId, BILLS, c.param(0));
            JsonArray payments = bill == null || !bill.has("payments") ? new JsonArray() : bill.getAsJsonArray("payments");
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                if (!c.param(1).equals(str(p, "id")) || !"pending".equals(str(p, "status"))) continue;
                p.addProperty("status", c.body.has("approved") && c.body.get("approved").getAsBoolean() ? "verified" : "rejected");
                return Backend.json(Backend.wrap("bill", s.update(c.userId, BILLS, c.param(0), bill, false)));
            }
            return Backend.error(404, "not_found", "No such payment waiting");
        });
        b.on("POST", BILLS + "/{id}/settle", c -> {
            JsonObject n = new JsonObject();
            n.addProperty("settledAt", Instant.now().toString());
            JsonObject bill = s.update(c.userId, BILLS, c.param(0), n, true);
            return bill == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("bill", bill));
        });
        b.on("GET", FRIENDS, c -> Backend.json(Backend.wrap("friends", s.list(c.userId, FRIENDS))));

        b.on("POST", VEHICLES, c -> {
            JsonObject a = new JsonObject();
            for (String k : new String[] {"name", "brand", "model"}) a.add(k, c.body.get(k));
            a.addProperty("category", "vehicles");
            a.addProperty("status", "active");
            a.addProperty("displayCode", String.format("A-%03d", s.list(c.userId, ASSETS).size() + 1));
            a.add("maintenance", new JsonArray());
            a.add("accessories", new JsonArray());
            String id = s.create(c.userId, ASSETS, a).get("id").getAsString();
            JsonObject v = c.body.deepCopy();
            v.addProperty("id", id);
            s.create(c.userId, VEHICLES, v);
            if (c.body.has("odometer") && !c.body.get("odometer").isJsonNull()) reading(s, c.userId, id, num(c.body, "odometer"));
            return Backend.json(Backend.wrap("vehicle", vehicle(s, c.userId, id)));
        });
        // The vehicles, the active one and the fuel expenses (kind or category "fuel") no vehicle is tagged to.
        b.on("GET", VEHICLES, c -> {
            JsonArray vs = new JsonArray(), untagged = new JsonArray();
            for (JsonElement e : s.list(c.userId, ASSETS))
                if ("vehicles".equals(str(e.getAsJsonObject(), "category"))) vs.add(vehicle(s, c.userId, str(e.getAsJsonObject(), "id")));
            for (JsonElement e : s.list(c.userId, EXPENSES)) {
                JsonObject x = e.getAsJsonObject();
                boolean fuel = "fuel".equals(str(x, "kind")) || "fuel".equals(str(x, "categoryId"));
                if (fuel && str(x, "vehicleId") == null) untagged.add(x);
            }
            JsonObject out = Backend.wrap("vehicles", vs), cur = s.get(c.userId, VEHICLES + "/current", "current");
            out.add("untagged", untagged);
            if (cur != null) out.add("currentId", cur.get("vehicleId"));
            return Backend.json(out);
        });
        b.on("PUT", VEHICLES + "/{id}", c -> {
            if (s.get(c.userId, ASSETS, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            if (s.update(c.userId, VEHICLES, c.param(0), c.body, true) == null) {
                JsonObject v = c.body.deepCopy();
                v.addProperty("id", c.param(0));
                s.create(c.userId, VEHICLES, v);
            }
            return Backend.json(Backend.wrap("vehicle", vehicle(s, c.userId, c.param(0))));
        });
        b.on("GET", VEHICLES + "/{id}", c -> {
            JsonObject v = vehicle(s, c.userId, c.param(0));
            if (v == null) return Backend.error(404, "not_found", "Not found");
            JsonObject out = Backend.wrap("vehicle", v);
            JsonArray readings = readings(s, c.userId, c.param(0)), entries = new JsonArray();
            for (JsonElement e : s.list(c.userId, EXPENSES)) if (c.param(0).equals(str(e.getAsJsonObject(), "vehicleId"))) entries.add(e);
            out.add("readings", readings);
            out.add("entries", entries);
            JsonObject stats = new JsonObject();
            if (readings.size() > 0) stats.add("odometerNow", readings.get(0).getAsJsonObject().get("km"));
            out.add("stats", stats);
            return Backend.json(out);
        });
        b.on("POST", VEHICLES + "/{id}/readings", c -> {
            if (vehicle(s, c.userId, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            JsonArray rs = readings(s, c.userId, c.param(0));
            double last = rs.size() > 0 ? num(rs.get(0).getAsJsonObject(), "km") : 0;
            if (num(c.body, "km") < last) return Backend.error(400, "odometer_lower", "The odometer is below the last reading " + last);
            return Backend.json(Backend.wrap("reading", reading(s, c.userId, c.param(0), num(c.body, "km"))));
        });
        b.on("DELETE", VEHICLES + "/{id}/readings/{rid}", c ->
            s.remove(c.userId, READINGS, c.param(1)) ? Backend.json(new JsonObject()) : Backend.error(404, "not_found", "Not found"));
        b.on("POST", VEHICLES + "/{id}/current", c -> {
            if (vehicle(s, c.userId, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            JsonObject cur = new JsonObject();
            cur.addProperty("id", "current");
            cur.addProperty("vehicleId", c.param(0));
            return Backend.json(Backend.wrap("current", s.create(c.userId, VEHICLES + "/current", cur)));
        });
        b.on("PATCH", VEHICLES + "/entries/{id}", c -> {
            JsonObject e = s.update(c.userId, EXPENSES, c.param(0), c.body, true);
            return e == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("entry", e));
        });
    }

    /** A vehicle as read: its asset's name under the asset's id, with its profile; null when there is no such asset. */
    private static JsonObject vehicle(JsonStore s, String user, String id) {
        JsonObject a = s.get(user, ASSETS, id);
        if (a == null) return null;
        JsonObject v = s.get(user, VEHICLES, id);
        if (v == null) v = new JsonObject();
        v.addProperty("id", id);
        v.add("name", a.get("name"));
        return v;
    }

    /** The vehicle's odometer readings, newest first. */
    private static JsonArray readings(JsonStore s, String user, String id) {
        java.util.List<JsonObject> rs = new java.util.ArrayList<>();
        for (JsonElement e : s.list(user, READINGS)) if (id.equals(str(e.getAsJsonObject(), "vehicleId"))) rs.add(e.getAsJsonObject());
        rs.sort((x, y) -> str(y, "at").compareTo(str(x, "at")));
        JsonArray out = new JsonArray();
        rs.forEach(out::add);
        return out;
    }

    private static JsonObject reading(JsonStore s, String user, String id, double km) {
        JsonObject r = new JsonObject();
        r.addProperty("vehicleId", id);
        r.addProperty("km", km);
        r.addProperty("source", "manual");
        r.addProperty("at", Instant.now().toString());
        return s.create(user, READINGS, r);
    }

    /** An asset as read: its total cost (price, services, accessories) and its value. */
    private static JsonObject asset(JsonObject a) {
        double total = num(a, "purchasePrice");
        for (String part : new String[] {"maintenance", "accessories"}) {
            if (a.has(part)) for (JsonElement e : a.getAsJsonArray(part)) total += num(e.getAsJsonObject(), "cost");
        }
        a.addProperty("totalCost", total);
        if (!a.has("currentValue")) a.addProperty("currentValue", num(a, "purchasePrice"));
        return a;
    }

    /** A bill as stored: ids for people and lines, each line's people indexes as person ids. */
    private static JsonObject bill(JsonObject body, JsonObject old) {
        JsonObject o = body.deepCopy();
        JsonArray people = o.has("people") ? o.getAsJsonArray("people") : new JsonArray();
        JsonArray oldPeople = old == null ? new JsonArray() : old.getAsJsonArray("people");
        for (int i = 0; i < people.size(); i++) {
            JsonObject p = people.get(i).getAsJsonObject();
            JsonObject was = i < oldPeople.size() ? oldPeople.get(i).getAsJsonObject() : null;
            p.addProperty("id", was != null ? str(was, "id") : UUID.randomUUID().toString());
            if (was != null && was.has("paidAt")) p.add("paidAt", was.get("paidAt"));
        }
        JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("id", UUID.randomUUID().toString());
            JsonArray ids = new JsonArray();
            if (line.has("people")) for (JsonElement idx : line.remove("people").getAsJsonArray()) {
                int k = idx.getAsInt();
                if (k >= 0 && k < people.size()) ids.add(people.get(k).getAsJsonObject().get("id"));
            }
            line.add("personIds", ids);
        }
        o.add("people", people);
        o.add("items", items);
        o.addProperty("shareToken", old != null ? str(old, "shareToken") : UUID.randomUUID().toString().replace("-", ""));
        if (old != null) o.addProperty("id", str(old, "id"));
        return o;
    }

    private static double num(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) return 0;
        try { return Double.parseDouble(o.get(k).getAsString()); } catch (NumberFormatException e) { return 0; }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
