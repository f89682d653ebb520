/*
 * Stand-in for the app's backend (which cannot be had): the pages of the Pen notebooks. Pages sit in
 * the generic store's "/api/pen/pages" (so GET list and DELETE one come from it), each with its
 * notebook, its place in it and a revision. A page's ink is saved whole against the revision it was
 * based on (a stale one is refused with 409), or stroke by stroke.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PenRoutes {
    private PenRoutes() {}

    static final String PAGES = "/api/pen/pages";

    static void register(Backend b) {
        b.on("GET", "/api/pen/notebooks/{id}/pages", c -> {
            JsonArray out = new JsonArray();
            pagesOf(b, c.userId, c.param(0)).forEach(p -> out.add(info(p)));
            return Backend.json(Backend.wrap("pages", out));
        });
        b.on("POST", "/api/pen/notebooks/{id}/pages", c -> {
            if (b.store.get(c.userId, "/api/pen/notebooks", c.param(0)) == null) return Backend.error(404, "not_found", "No notebook");
            List<JsonObject> pages = pagesOf(b, c.userId, c.param(0));
            String after = c.body.has("after") && !c.body.get("after").isJsonNull() ? c.body.get("after").getAsString() : null;
            int at = pages.size();
            for (int i = 0; i < pages.size(); i++) if (pages.get(i).get("id").getAsString().equals(after)) at = i + 1;
            for (int i = at; i < pages.size(); i++) {
                JsonObject move = new JsonObject();
                move.addProperty("index", i + 1);
                b.store.update(c.userId, PAGES, pages.get(i).get("id").getAsString(), move, true);
            }
            JsonObject page = new JsonObject();
            page.addProperty("bookId", c.param(0));
            page.addProperty("index", at);
            page.addProperty("revision", 0);
            return Backend.json(Backend.wrap("page", info(b.store.create(c.userId, PAGES, page))));
        });
        b.on("GET", PAGES + "/{id}", c -> {
            JsonObject p = b.store.get(c.userId, PAGES, c.param(0));
            if (p == null) return Backend.error(404, "not_found", "No page");
            JsonObject out = Backend.wrap("page", info(p));
            if (p.has("data")) out.add("data", p.get("data"));
            return Backend.json(out);
        });
        b.on("PUT", PAGES + "/{id}", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                int revision = p.get("revision").getAsInt();
                if (c.body.get("baseRevision").getAsInt() != revision) return Backend.error(409, "conflict", "The page changed");
                for (String k : new String[] {"data", "strokeCount", "thumb"}) if (c.body.has(k)) p.add(k, c.body.get(k));
                p.addProperty("revision", revision + 1);
                return Backend.json(Backend.wrap("page", info(p)));
            }
        });
        b.on("POST", PAGES + "/{id}/strokes", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                JsonObject strokes = strokes(p);
                JsonArray saved = new JsonArray();
                for (Map.Entry<String, JsonElement> group : c.body.getAsJsonObject("strokes").entrySet()) {
                    for (JsonElement s : group.getValue().getAsJsonArray()) {
                        strokes.add(s.getAsJsonObject().get("id").getAsString(), s);
                        saved.add(s.getAsJsonObject().get("id"));
                    }
                }
                JsonObject out = Backend.wrap("saved", saved);
                out.add("keep", keep(strokes));
                return Backend.json(out);
            }
        });
        b.on("POST", PAGES + "/{id}/strokes/erase", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                JsonObject strokes = strokes(p);
                for (JsonElement id : c.body.getAsJsonArray("ids")) strokes.remove(id.getAsString());
                return Backend.json(Backend.wrap("keep", keep(strokes)));
            }
        });
    }

    private static List<JsonObject> pagesOf(Backend b, String userId, String bookId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.list(userId, PAGES)) {
            if (bookId.equals(e.getAsJsonObject().get("bookId").getAsString())) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(p -> p.get("index").getAsInt()));
        return out;
    }

    /** The page as the app lists it, without its ink. */
    private static JsonObject info(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "bookId", "index", "revision", "paper", "strokeCount"}) if (p.has(k)) o.add(k, p.get(k));
        return o;
    }

    private static JsonObject strokes(JsonObject p) {
        if (!p.has("strokes")) p.add("strokes", new JsonObject());
        return p.getAsJsonObject("strokes");
    }

    private static JsonArray keep(JsonObject strokes) {
        JsonArray out = new JsonArray();
        strokes.keySet().forEach(id -> out.add(Long.parseLong(id)));
        return out;
    }
}
