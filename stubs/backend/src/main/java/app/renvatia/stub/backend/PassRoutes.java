/*
 * Stand-in for the app's backend (which cannot be had): passes and the marketplace. A pass is the
 * seller's offer (name, description, priceCents, totalGb); opening it lists it on /api/marketplace,
 * closing or deleting it takes the listing down. The price quote is the stand-in's own rule: a
 * payment fee of 3.65% of the price and a reserve of 5 THB per GB; what is left is the creator's
 * share, and the minimum price is the lowest whole baht that covers fee and reserve. Members are
 * added by handle (known accounts only, once each); a member's GB limit lies within the pass's total.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonObject;

final class PassRoutes {
    static final String PASSES = "/api/passes", MARKET = "/api/marketplace";

    private PassRoutes() {}

    static long fee(long satang) { return (satang * 365 + 9_999) / 10_000; }

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", PASSES + "/quote", c -> {
            int gb = Integer.parseInt(c.query.getOrDefault("gb", "0")), price = Integer.parseInt(c.query.getOrDefault("price", "0"));
            if (gb < 1 || gb > 10_000) return Backend.error(400, "gb_invalid", "Choose 1 to 10000 GB");
            long reserve = gb * 500L, pay = price * 100L;
            int min = 0;
            while (min * 100L - fee(min * 100L) < reserve) min++;
            JsonObject q = new JsonObject();
            q.addProperty("available", true);
            q.addProperty("feeSatang", fee(pay));
            q.addProperty("reserveSatang", reserve);
            q.addProperty("creatorSatang", Math.max(0, pay - fee(pay) - reserve));
            q.addProperty("funded", pay - fee(pay) >= reserve);
            q.addProperty("minimumPriceThb", min);
            return Backend.json(Backend.wrap("quote", q));
        });
        b.on("POST", PASSES, c -> {
            String err = invalid(c.body);
            if (err != null) return Backend.error(400, err, "Check the name and size");
            JsonObject p = c.body.deepCopy();
            p.addProperty("open", false);
            return Backend.json(Backend.wrap("pass", s.create(c.userId, PASSES, p)));
        });
        b.on("PATCH", PASSES + "/{id}", c -> {
            JsonObject p = s.get(c.userId, PASSES, c.param(0));
            if (p == null) return Backend.error(404, "not_found", "Not found");
            for (String k : c.body.keySet()) p.add(k, c.body.get(k));
            String err = invalid(p);
            if (err != null) return Backend.error(400, err, "Check the name and size");
            p = s.update(c.userId, PASSES, c.param(0), p, false);
            list(b, c.userId, p);
            return Backend.json(Backend.wrap("pass", p));
        });
        b.on("DELETE", PASSES + "/{id}", c -> {
            if (!s.remove(c.userId, PASSES, c.param(0))) return Backend.error(404, "not_found", "Not found");
            s.remove("*", MARKET, c.param(0));
            return Backend.json(new JsonObject());
        });
        b.on("POST", PASSES + "/{id}/members", c -> {
            if (s.get(c.userId, PASSES, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            String handle = c.body.has("handle") ? c.body.get("handle").getAsString() : "";
            String who = b.accounts.idOfHandle(handle);
            if (who == null || who.equals(c.userId)) return Backend.error(404, "handle_unknown", "No such account");
            String path = PASSES + "/" + c.param(0) + "/members";
            for (var e : s.list(c.userId, path))
                if (handle.equalsIgnoreCase(e.getAsJsonObject().get("handle").getAsString())) return Backend.error(409, "member_exists", "Already a member");
            JsonObject m = new JsonObject();
            m.addProperty("handle", handle);
            m.addProperty("active", true);
            m.add("gbLimit", com.google.gson.JsonNull.INSTANCE);
            return Backend.json(Backend.wrap("member", s.create(c.userId, path, m)));
        });
        b.on("PATCH", PASSES + "/{id}/members/{member}", c -> {
            JsonObject p = s.get(c.userId, PASSES, c.param(0));
            String path = PASSES + "/" + c.param(0) + "/members";
            if (p == null || s.get(c.userId, path, c.param(1)) == null) return Backend.error(404, "not_found", "Not found");
            if (c.body.has("gbLimit")) {
                int gb = c.body.get("gbLimit").getAsInt();
                if (gb < 1 || gb > p.get("totalGb").getAsInt()) return Backend.error(400, "limit_over_pass", "The limit exceeds the pass");
            }
            return Backend.json(Backend.wrap("member", s.update(c.userId, path, c.param(1), c.body, true)));
        });
        b.on("GET", MARKET, c -> Backend.json(Backend.wrap("listings", s.list("*", MARKET))));
    }

    private static String invalid(JsonObject p) {
        if (!p.has("name") || p.get("name").getAsString().isBlank()) return "name_required";
        int gb = p.has("totalGb") ? p.get("totalGb").getAsInt() : 0;
        return gb < 1 || gb > 10_000 ? "gb_invalid" : null;
    }

    /** An open pass stands on the marketplace under its own id; a closed one does not. */
    private static void list(Backend b, String userId, JsonObject p) {
        String id = p.get("id").getAsString();
        if (!p.get("open").getAsBoolean()) { b.store.remove("*", MARKET, id); return; }
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.add("title", p.get("name"));
        l.add("seller", b.accounts.user(userId).get("handle"));
        l.addProperty("priceThb", p.get("priceCents").getAsInt() / 100);
        b.store.create("*", MARKET, l);
    }
}
