/*
 * Stand-in for the app's backend: footage spaces. A space is a Drive folder (made under the root on first open,
 * by name) whose files are its footage; it reports their sizes, the room left in the plan and an upload link
 * that its owner turns on or off. Kept per account in the JSON store under "/api/footage".
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FootageRoutes {
    static final String SPACES = "/api/footage";

    private FootageRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", SPACES, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(c.userId, SPACES)) out.add(view(b, c, e.getAsJsonObject()));
            return Backend.json(Backend.wrap("spaces", out));
        });
        b.on("POST", SPACES, c -> {
            String name = DriveRoutes.str(c.body, "name");
            if (name == null || name.isBlank()) return Backend.error(400, "name_required", "Name the space");
            for (JsonElement e : s.list(c.userId, SPACES))
                if (name.trim().equals(DriveRoutes.str(e.getAsJsonObject(), "folderName")))
                    return Backend.json(Backend.wrap("space", view(b, c, e.getAsJsonObject())));
            JsonObject root = DriveRoutes.root(b, c.userId);
            JsonObject folder = new JsonObject();
            folder.addProperty("name", name.trim());
            folder.addProperty("parentId", root.get("id").getAsString());
            folder.addProperty("path", "/" + name.trim() + "/");
            folder = s.create(c.userId, DriveRoutes.FOLDERS, folder);
            JsonObject space = new JsonObject();
            space.addProperty("folderId", folder.get("id").getAsString());
            space.addProperty("folderName", name.trim());
            space.addProperty("linkEnabled", false);
            return Backend.json(Backend.wrap("space", view(b, c, s.create(c.userId, SPACES, space))));
        });
        b.on("PATCH", SPACES + "/{id}/link", c -> {
            JsonObject m = new JsonObject();
            m.addProperty("linkEnabled", c.body.has("enabled") && c.body.get("enabled").getAsBoolean());
            JsonObject space = s.update(c.userId, SPACES, c.param(0), m, true);
            if (space == null) return Backend.error(404, "not_found", "Not found");
            return Backend.json(Backend.wrap("space", view(b, c, space)));
        });
    }

    /** The space as the app reads it: its folder's live files, their room left, its link. */
    private static JsonObject view(Backend b, Backend.Call c, JsonObject space) {
        JsonObject out = space.deepCopy();
        String folderId = DriveRoutes.str(space, "folderId");
        JsonArray files = new JsonArray();
        long used = 0;
        for (JsonElement e : b.store.list(c.userId, DriveRoutes.FILES)) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("trashedAt") && !f.get("trashedAt").isJsonNull()) continue;
            long size = f.has("size") ? f.get("size").getAsLong() : 0;
            used += size;
            if (!folderId.equals(DriveRoutes.str(f, "folderId"))) continue;
            JsonObject file = new JsonObject();
            file.add("id", f.get("id"));
            file.add("name", f.get("name"));
            file.addProperty("bytes", size);
            files.add(file);
        }
        out.add("files", files);
        out.addProperty("free", DriveRoutes.QUOTA - used);
        if (space.get("linkEnabled").getAsBoolean())
            out.addProperty("link", "http://" + c.request.getHeader("Host") + "/footage/" + space.get("id").getAsString());
        return out;
    }
}
