/*
 * Stand-in for the app's backend (which cannot be had): the Life tab's year review. /api/life/year
 * is built from the Life posts the account stored: the year's chronicle as "year" and every post of
 * that age as a shelf of the review; a year topic with no post yet is a shelf without id (to write).
 * A post's auto cover is the first image its markdown shows.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LifeRoutes {
    /** The year topics (LifeApi.CATEGORIES less chronicle and journal). */
    private static final String[] TOPICS = {"health", "money", "love", "travel", "work", "learning", "hobby"};

    private static final Pattern IMAGE = Pattern.compile("!\\[[^\\]]*\\]\\(\\s*([^)\\s]+)");

    private LifeRoutes() {}

    static void register(Backend b) {
        b.on("GET", "/api/life/year", c -> {
            int age = Integer.parseInt(c.query.get("age"));
            JsonObject review = new JsonObject();
            review.addProperty("age", age);
            JsonArray shelves = new JsonArray();
            JsonObject out = new JsonObject();
            for (JsonElement e : b.store.list(c.userId, "/api/life/posts")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("age") || p.get("age").isJsonNull() || p.get("age").getAsInt() != age) continue;
                if ("chronicle".equals(str(p, "category"))) out.add("year", p);
                JsonObject s = new JsonObject();
                for (String k : new String[] {"category", "id", "slug", "title", "excerpt", "status"}) {
                    if (p.has(k)) s.add(k, p.get(k));
                }
                shelves.add(s);
            }
            for (String t : TOPICS) {
                boolean written = false;
                for (JsonElement s : shelves) written |= t.equals(str(s.getAsJsonObject(), "category"));
                if (written) continue;
                JsonObject s = new JsonObject();
                s.addProperty("category", t);
                shelves.add(s);
            }
            review.add("shelves", shelves);
            out.add("review", review);
            return Backend.json(out);
        });
        b.on("POST", "/api/life/posts/{id}/cover", c -> {
            JsonObject p = b.store.get(c.userId, "/api/life/posts", c.param(0));
            if (p == null) return Backend.error(404, "not_found", "Not found");
            Matcher m = IMAGE.matcher(String.valueOf(str(p, "content")));
            if (!m.find()) return Backend.error(422, "no_image", "The post shows no image to cover it with");
            JsonObject cover = new JsonObject();
            cover.addProperty("coverUrl", m.group(1));
            return Backend.json(Backend.wrap("post", b.store.update(c.userId, "/api/life/posts", c.param(0), cover, true)));
        });
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
