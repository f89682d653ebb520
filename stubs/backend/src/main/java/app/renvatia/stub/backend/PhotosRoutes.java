/*
 * Stand-in for the app's backend: the photos timeline (the account's Drive images and videos, newest
 * taken first, or one album's) and albums (title, description, cover, visibility, the files in
 * them), kept per account in the JSON store under "/api/albums".
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PhotosRoutes {
    static final String ALBUMS = "/api/albums";

    private PhotosRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", "/api/photos", c -> {
            String albumId = c.query.get("albumId");
            JsonObject album = albumId == null ? null : s.get(c.userId, ALBUMS, albumId);
            if (albumId != null && album == null) return Backend.error(404, "album_not_found", "No such album");
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : s.list(c.userId, DriveRoutes.FILES)) {
                JsonObject f = e.getAsJsonObject();
                String kind = DriveRoutes.str(f, "kind");
                if (DriveRoutes.str(f, "trashedAt") != null || !("image".equals(kind) || "video".equals(kind))) continue;
                if (album != null && !album.getAsJsonArray("fileIds").contains(f.get("id"))) continue;
                shown.add(f);
            }
            shown.sort(Comparator.comparing((JsonObject f) -> taken(f)).reversed());
            JsonArray photos = new JsonArray();
            for (JsonObject f : shown) {
                JsonObject p = f.deepCopy();
                p.addProperty("sizeBytes", String.valueOf(f.has("size") ? f.get("size").getAsLong() : 0));
                // Image loaders send no token: the addresses handed out are where the view redirects.
                p.addProperty("thumbUrl", DriveRoutes.media(c, f.get("id").getAsString(), "thumb"));
                p.addProperty("previewUrl", DriveRoutes.media(c, f.get("id").getAsString(), "preview"));
                photos.add(p);
            }
            return Backend.json(Backend.wrap("photos", photos));
        });
        b.on("GET", ALBUMS, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(c.userId, ALBUMS)) out.add(counted(e.getAsJsonObject()));
            return Backend.json(Backend.wrap("albums", out));
        });
        b.on("POST", ALBUMS, c -> {
            String title = DriveRoutes.str(c.body, "title");
            if (title == null || title.isBlank()) return Backend.error(400, "title_required", "Name the album");
            JsonObject a = new JsonObject();
            a.addProperty("title", title.trim());
            a.addProperty("visibility", "private");
            a.add("coverFileId", null);
            a.add("fileIds", c.body.has("fileIds") ? c.body.getAsJsonArray("fileIds") : new JsonArray());
            return Backend.json(Backend.wrap("album", counted(s.create(c.userId, ALBUMS, a))));
        });
        b.on("PATCH", ALBUMS + "/{id}", c -> {
            JsonObject m = new JsonObject();
            for (String k : new String[] {"title", "description", "coverFileId", "visibility"}) if (c.body.has(k)) m.add(k, c.body.get(k));
            JsonObject a = s.update(c.userId, ALBUMS, c.param(0), m, true);
            return a == null ? Backend.error(404, "album_not_found", "No such album") : Backend.json(Backend.wrap("album", counted(a)));
        });
        b.on("DELETE", ALBUMS + "/{id}", c -> s.remove(c.userId, ALBUMS, c.param(0))
                ? Backend.json(new JsonObject()) : Backend.error(404, "album_not_found", "No such album"));
        b.on("POST", ALBUMS + "/{id}/files", c -> files(s, c, true));
        b.on("DELETE", ALBUMS + "/{id}/files", c -> files(s, c, false));
    }

    private static okhttp3.mockwebserver.MockResponse files(JsonStore s, Backend.Call c, boolean add) {
        JsonObject a = s.get(c.userId, ALBUMS, c.param(0));
        if (a == null) return Backend.error(404, "album_not_found", "No such album");
        JsonArray ids = a.getAsJsonArray("fileIds").deepCopy();
        for (JsonElement id : c.body.has("fileIds") ? c.body.getAsJsonArray("fileIds") : new JsonArray()) {
            if (add && !ids.contains(id)) ids.add(id);
            if (!add) ids.remove(id);
        }
        JsonObject m = new JsonObject();
        m.add("fileIds", ids);
        return Backend.json(Backend.wrap("album", counted(s.update(c.userId, ALBUMS, c.param(0), m, true))));
    }

    private static JsonObject counted(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("fileCount", a.getAsJsonArray("fileIds").size());
        return o;
    }

    /** When an upload was captured (the field uploads carry), else when it was stored. */
    private static String taken(JsonObject f) {
        String t = DriveRoutes.str(f, "capturedAt");
        return t != null ? t : String.valueOf(DriveRoutes.str(f, "createdAt"));
    }
}
