/*
 * Stand-in for the app's backend (which cannot be had): stories and shorts. POST /api/stories and
 * /api/shorts (the upload engine's follow-up call) turn an uploaded Drive file into a story or a
 * short; GET /api/stories pages the stories newest first, with the years present. Both are kept per
 * account in the JSON store under "/api/stories" and "/api/shorts", so GET /api/shorts and PATCH or
 * DELETE of one item are served by the generic store. Photo sets ("/api/photo-sets") copy the
 * picked stories' photos and last the given days from their making; extend adds days to the end.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import okhttp3.mockwebserver.MockResponse;

final class StoriesRoutes {
    static final String STORIES = "/api/stories", SHORTS = "/api/shorts", SETS = "/api/photo-sets";

    private StoriesRoutes() {}

    static void register(Backend b) {
        b.on("POST", STORIES, c -> create(b, c, STORIES));
        b.on("POST", SHORTS, c -> create(b, c, SHORTS));
        b.on("GET", STORIES, c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.store.list(c.userId, STORIES)) all.add(e.getAsJsonObject());
            all.sort(Comparator.comparing((JsonObject o) -> takenAt(o)).reversed());
            TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
            String year = c.query.get("year");
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject o : all) {
                String y = takenAt(o).length() >= 4 ? takenAt(o).substring(0, 4) : "";
                if (y.matches("\\d{4}")) years.add(Integer.parseInt(y));
                if (year == null || year.equals(y)) kept.add(o);
            }
            int offset = Math.min(num(c.query.get("offset"), 0), kept.size());
            int limit = num(c.query.get("limit"), 200);
            JsonArray page = new JsonArray();
            for (JsonObject o : kept.subList(offset, Math.min(kept.size(), offset + limit))) page.add(o);
            JsonArray ys = new JsonArray();
            years.forEach(ys::add);
            JsonObject out = Backend.wrap("stories", page);
            out.add("years", ys);
            out.addProperty("total", kept.size());
            return Backend.json(out);
        });
        b.on("POST", SETS, c -> {
            JsonArray photos = new JsonArray();
            for (JsonElement id : arr(c.body, "storyIds")) {
                JsonObject st = b.store.get(c.userId, STORIES, id.getAsString());
                if (st == null) return Backend.error(404, "not_found", "No such story");
                JsonObject p = new JsonObject();
                for (String k : new String[] {"fileId", "thumbUrl"}) p.add(k, st.get(k));
                p.add("url", st.get("mediaUrl"));
                photos.add(p);
            }
            int days = c.body.has("days") ? c.body.get("days").getAsInt() : 0;
            if (photos.isEmpty() || arr(c.body, "handles").isEmpty() || days < 1)
                return Backend.error(400, "invalid_set", "Pick photos, friends and days");
            JsonObject set = new JsonObject();
            for (String k : new String[] {"title", "handles", "strip"}) set.add(k, c.body.get(k));
            set.add("photos", photos);
            set.addProperty("count", photos.size());
            set.addProperty("expiresAt", Instant.ofEpochMilli(b.accounts.now()).plus(Duration.ofDays(days)).toString());
            return Backend.json(Backend.wrap("set", b.store.create(c.userId, SETS, set)));
        });
        b.on("GET", SETS, c -> Backend.json(Backend.wrap("sets", b.store.list(c.userId, SETS))));
        b.on("GET", SETS + "/{id}", c -> {
            JsonObject set = b.store.get(c.userId, SETS, c.param(0));
            return set == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("set", set));
        });
        b.on("POST", SETS + "/{id}/extend", c -> {
            JsonObject set = b.store.get(c.userId, SETS, c.param(0));
            if (set == null) return Backend.error(404, "not_found", "Not found");
            Instant end = Instant.parse(set.get("expiresAt").getAsString()), now = Instant.ofEpochMilli(b.accounts.now());
            int days = c.body.has("days") ? c.body.get("days").getAsInt() : 0;
            JsonObject m = new JsonObject();
            m.addProperty("expiresAt", (end.isAfter(now) ? end : now).plus(Duration.ofDays(days)).toString());
            return Backend.json(Backend.wrap("set", b.store.update(c.userId, SETS, c.param(0), m, true)));
        });
    }

    private static JsonArray arr(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }

    /** A story or short made from an uploaded file (its Drive entry, when there is one, gives the media's
     *  kind, place and size); what the body sends is kept. It starts private and uncaptioned. */
    private static MockResponse create(Backend b, Backend.Call c, String coll) {
        String fileId = DriveRoutes.str(c.body, "fileId");
        if (fileId == null) return Backend.error(400, "file_required", "No file");
        JsonObject f = b.store.get(c.userId, DriveRoutes.FILES, fileId);
        if (f == null) f = new JsonObject();
        // Image loaders and players send no token: the addresses handed out are where the file's view redirects.
        String view = DriveRoutes.media(c, fileId, "orig");
        JsonObject o = c.body.deepCopy();
        String at = DriveRoutes.str(c.body, "takenAt");
        if (at == null) at = DriveRoutes.str(f, "takenAt");
        if (at == null) at = java.time.Instant.ofEpochMilli(b.accounts.now()).toString();
        o.addProperty("takenAt", at);
        if (!o.has("caption")) o.add("caption", JsonNull.INSTANCE);
        if (!o.has("visibility")) o.addProperty("visibility", "private");
        o.addProperty("thumbUrl", DriveRoutes.media(c, fileId, "thumb"));
        if (coll.equals(STORIES)) {
            if (!o.has("mediaType")) o.addProperty("mediaType", "video".equals(DriveRoutes.str(f, "kind")) ? "video" : "image");
            o.addProperty("mediaUrl", view);
            for (String k : new String[] {"gpsLat", "gpsLng", "width", "height"}) o.add(k, f.has(k) ? f.get(k) : JsonNull.INSTANCE);
        } else {
            o.addProperty("videoUrl", view);
            o.add("durationMs", f.has("durationMs") ? f.get("durationMs") : JsonNull.INSTANCE);
        }
        JsonObject made = b.store.create(c.userId, coll, o);
        return Backend.json(Backend.wrap(coll.equals(STORIES) ? "story" : "short", made));
    }

    private static String takenAt(JsonObject o) {
        String at = DriveRoutes.str(o, "takenAt");
        return at == null ? "" : at;
    }

    private static int num(String s, int fallback) {
        try { return s == null ? fallback : Math.max(0, Integer.parseInt(s)); } catch (NumberFormatException e) { return fallback; }
    }
}
