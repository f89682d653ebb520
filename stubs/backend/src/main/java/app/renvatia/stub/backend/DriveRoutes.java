/*
 * Stand-in for the app's backend: the Drive (folders, files, bin, scopes, search, move), share
 * links, the view redirect and the bytes it leads to (/media/<id>/<v>, open, as a signed address is), and the
 * upload sessions that put files into the Drive. Everything is
 * kept per account in the JSON store: "/api/drive/folders", "/api/drive/files", "/api/uploads",
 * "/api/shares". Each account's Drive has one root folder, made on first use. An upload whose category
 * starts with "play/xxx/" becomes a vault file instead (AdultRoutes.FILES), completed only inside an open vault session.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import okhttp3.mockwebserver.MockResponse;

final class DriveRoutes {
    static final String FOLDERS = "/api/drive/folders", FILES = "/api/drive/files", UPLOADS = "/api/uploads", SHARES = "/api/shares";
    /** The plan's storage quota, in bytes. */
    static final long QUOTA = 10L << 30;

    private DriveRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", "/api/drive", c -> Backend.json(listing(b, c)));
        b.on("POST", FOLDERS, c -> {
            String parentId = str(c.body, "parentId");
            JsonObject parent = parentId == null ? root(b, c.userId) : s.get(c.userId, FOLDERS, parentId);
            if (parent == null) return Backend.error(404, "folder_not_found", "No such folder");
            String name = str(c.body, "name");
            if (name == null || name.isBlank()) return Backend.error(400, "name_required", "Name the folder");
            JsonObject f = new JsonObject();
            f.addProperty("name", name.trim());
            f.addProperty("parentId", parent.get("id").getAsString());
            f.addProperty("path", parent.get("path").getAsString() + name.trim() + "/");
            f.addProperty("createdAt", iso(b));
            return Backend.json(Backend.wrap("folder", s.create(c.userId, FOLDERS, f)));
        });
        b.on("PATCH", FOLDERS + "/{id}", c -> action(b, c, FOLDERS));
        b.on("PATCH", FILES + "/{id}", c -> action(b, c, FILES));
        b.on("DELETE", FOLDERS + "/{id}", c -> trash(b, c, FOLDERS));
        b.on("DELETE", FILES + "/{id}", c -> trash(b, c, FILES));
        b.on("POST", "/api/drive/move", c -> {
            String target = str(c.body, "targetFolderId");
            JsonObject to = target == null ? null : s.get(c.userId, FOLDERS, target);
            if (to == null) return Backend.error(404, "folder_not_found", "No such folder");
            for (JsonElement id : arr(c.body, "fileIds")) {
                JsonObject m = new JsonObject();
                m.addProperty("folderId", target);
                if (s.update(c.userId, FILES, id.getAsString(), m, true) == null) return Backend.error(404, "not_found", "Not found");
            }
            for (JsonElement id : arr(c.body, "folderIds")) {
                JsonObject f = s.get(c.userId, FOLDERS, id.getAsString());
                // A folder cannot go into itself or below itself.
                if (f == null || to.get("path").getAsString().startsWith(f.get("path").getAsString()))
                    return Backend.error(400, "bad_target", "Cannot move a folder into itself");
                JsonObject m = new JsonObject();
                m.addProperty("parentId", target);
                m.addProperty("path", to.get("path").getAsString() + f.get("name").getAsString() + "/");
                s.update(c.userId, FOLDERS, id.getAsString(), m, true);
            }
            return Backend.json(new JsonObject());
        });
        b.on("POST", SHARES, c -> {
            String type = str(c.body, "targetType"), id = str(c.body, "targetId");
            if (id == null || s.get(c.userId, "folder".equals(type) ? FOLDERS : FILES, id) == null)
                return Backend.error(404, "not_found", "Not found");
            JsonObject share = s.create(c.userId, SHARES, c.body);
            share.addProperty("url", base(c) + "/share/" + share.get("id").getAsString());
            s.update(c.userId, SHARES, share.get("id").getAsString(), share, false);
            return Backend.json(Backend.wrap("share", share));
        });
        b.on("GET", "/api/files/{id}/view", c -> {
            // A Drive file of the account, a file sent in one of its chats, a track's file shared to it by an accepted
            // music grant, or a vault file inside an open vault session.
            if (s.get(c.userId, FILES, c.param(0)) == null && !ChatRoutes.inChatOf(b, c.userId, c.param(0)) && !MusicRoutes.sharesFile(b, c.userId, c.param(0))
                && (AdultRoutes.locked(b, c) != null || s.get(c.userId, AdultRoutes.FILES, c.param(0)) == null))
                return Backend.error(404, "not_found", "Not found");
            return new MockResponse().setResponseCode(302).setHeader("Location", media(c, c.param(0), c.query.getOrDefault("v", "orig")));
        });
        // Where the view redirects: the uploaded bytes (every variant is the original), with byte ranges for players.
        b.open("GET", "/media/{id}/{v}", c -> {
            JsonObject f = s.find(FILES, c.param(0));
            if (f == null) f = s.find(AdultRoutes.FILES, c.param(0));
            byte[] bytes = f == null || str(f, "blob") == null ? null : b.uploads.blobs.get(str(f, "blob"));
            if (bytes == null) return Backend.error(404, "not_found", "Not found");
            MockResponse r = new MockResponse().setHeader("Content-Type", String.valueOf(str(f, "mime"))).setHeader("Accept-Ranges", "bytes");
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(c.request.getHeader("Range")));
            if (!range.matches()) return r.setBody(new okio.Buffer().write(bytes));
            int from = Integer.parseInt(range.group(1)), to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            if (from >= bytes.length) return r.setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
            return r.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                .setBody(new okio.Buffer().write(bytes, from, to - from + 1));
        });

        b.on("GET", "/api/files/{id}/original", c -> {
            JsonObject f = s.get(c.userId, FILES, c.param(0));
            byte[] bytes = f == null || str(f, "blob") == null ? null : b.uploads.blobs.get(str(f, "blob"));
            if (bytes == null) return Backend.error(404, "not_found", "Not found");
            JsonObject o = new JsonObject();
            o.add("name", f.get("name"));
            o.add("mime", f.get("mime"));
            o.addProperty("size", bytes.length);
            o.addProperty("url", b.relay.offer(bytes, str(f, "mime")));
            return Backend.json(Backend.wrap("original", o));
        });

        b.on("POST", UPLOADS + "/presign", c -> {
            JsonObject up = new JsonObject();
            String sha = str(c.body, "sha256");
            String cat = str(c.body, "category");
            // A vault upload is matched against the vault's files, a Drive upload against the Drive's.
            String within = cat != null && cat.startsWith("play/xxx/") ? AdultRoutes.FILES : FILES;
            JsonObject same = sha == null ? null : first(s.list(c.userId, within), f -> sha.equals(str(f, "sha256")) && !trashed(f));
            if (same != null) {
                up.addProperty("id", "dedup-" + same.get("id").getAsString());
                up.addProperty("mode", "deduplicated");
                up.addProperty("existingFileId", same.get("id").getAsString());
                return Backend.json(Backend.wrap("upload", up));
            }
            JsonObject kept = s.create(c.userId, UPLOADS, c.body);
            up.add("id", kept.get("id"));
            up.addProperty("mode", "single");
            up.addProperty("uploadUrl", b.uploads.url() + "/" + kept.get("id").getAsString());
            JsonObject headers = new JsonObject();
            headers.addProperty("content-type", str(c.body, "mime"));
            up.add("headers", headers);
            return Backend.json(Backend.wrap("upload", up));
        });
        b.on("POST", UPLOADS + "/session/{id}", c -> {
            JsonObject kept = s.get(c.userId, UPLOADS, c.param(0));
            if (kept == null) return Backend.error(404, "upload_not_found", "Upload session gone");
            JsonObject up = new JsonObject();
            up.add("id", kept.get("id"));
            up.addProperty("mode", "single");
            up.addProperty("uploadUrl", b.uploads.url() + "/" + kept.get("id").getAsString());
            return Backend.json(Backend.wrap("upload", up));
        });
        b.on("POST", UPLOADS + "/complete", c -> {
            String id = str(c.body, "uploadId");
            JsonObject kept = id == null ? null : s.get(c.userId, UPLOADS, id);
            if (kept == null) return Backend.error(404, "upload_not_found", "Upload session gone");
            String category = str(kept, "category");
            if (category != null && category.startsWith("play/xxx/")) return vaultFile(b, c, kept, id);
            s.remove(c.userId, UPLOADS, id);
            JsonObject f = new JsonObject();
            String folderId = str(kept, "folderId");
            f.addProperty("folderId", folderId != null ? folderId : root(b, c.userId).get("id").getAsString());
            f.addProperty("name", str(kept, "filename"));
            String mime = str(kept, "mime");
            f.addProperty("mime", mime);
            f.addProperty("kind", kind(mime));
            f.add("size", kept.get("sizeBytes"));
            f.addProperty("category", str(kept, "category"));
            for (String k : new String[] {"sha256", "capturedAt", "gpsLat", "gpsLng"}) if (kept.has(k)) f.add(k, kept.get(k));
            if (kept.has("capturedAt")) f.add("takenAt", kept.get("capturedAt"));
            f.addProperty("blob", id);
            f.addProperty("visibility", "private");
            f.addProperty("starred", false);
            f.add("tags", new JsonArray());
            f.addProperty("createdAt", iso(b));
            f.addProperty("updatedAt", iso(b));
            return Backend.json(Backend.wrap("file", s.create(c.userId, FILES, f)));
        });
        b.on("POST", UPLOADS + "/abort", c -> {
            String id = str(c.body, "uploadId");
            if (id != null) s.remove(c.userId, UPLOADS, id);
            return Backend.json(new JsonObject());
        });
    }

    /** A finished vault upload (category play/xxx/...) becomes a file of the vault, inside its open session only. */
    private static MockResponse vaultFile(Backend b, Backend.Call c, JsonObject kept, String id) {
        MockResponse no = AdultRoutes.locked(b, c);
        if (no != null) return no;
        b.store.remove(c.userId, UPLOADS, id);
        JsonObject f = new JsonObject();
        f.addProperty("title", str(kept, "filename"));
        f.addProperty("mime", str(kept, "mime"));
        f.addProperty("kind", kind(str(kept, "mime")));
        f.add("size", kept.get("sizeBytes"));
        if (kept.has("sha256")) f.add("sha256", kept.get("sha256"));
        f.addProperty("blob", id);
        f.addProperty("createdAt", iso(b));
        return Backend.json(Backend.wrap("file", b.store.create(c.userId, AdultRoutes.FILES, f)));
    }

    /** The account's root folder, made on first use. */
    static synchronized JsonObject root(Backend b, String userId) {
        JsonObject r = first(b.store.list(userId, FOLDERS), f -> f.has("root"));
        if (r != null) return r;
        JsonObject f = new JsonObject();
        f.addProperty("root", true);
        f.addProperty("name", "My files");
        f.add("parentId", null);
        f.addProperty("path", "/");
        f.addProperty("createdAt", iso(b));
        return b.store.create(userId, FOLDERS, f);
    }

    private static JsonObject listing(Backend b, Backend.Call c) {
        JsonStore s = b.store;
        JsonObject root = root(b, c.userId);
        String rootId = root.get("id").getAsString();
        JsonArray allFolders = s.list(c.userId, FOLDERS), allFiles = s.list(c.userId, FILES);
        boolean bin = "trash".equals(c.query.get("view"));
        String scope = c.query.get("scope"), q = c.query.get("q");
        String folderId = c.query.getOrDefault("folderId", rootId);
        JsonObject current = bin || scope != null ? null : s.get(c.userId, FOLDERS, folderId);
        Predicate<JsonObject> folderShown, fileShown;
        if (bin) {
            folderShown = DriveRoutes::trashed;
            fileShown = DriveRoutes::trashed;
        } else if (scope != null) {
            folderShown = f -> false;
            fileShown = f -> !trashed(f) && switch (scope) {
                case "starred" -> f.has("starred") && f.get("starred").getAsBoolean();
                case "images" -> "image".equals(str(f, "kind"));
                case "videos" -> "video".equals(str(f, "kind"));
                case "audio" -> "audio".equals(str(f, "kind"));
                case "documents" -> "document".equals(str(f, "kind"));
                default -> true; // recent: everything, newest first
            };
        } else if (q != null && !q.isBlank()) {
            String needle = q.toLowerCase(Locale.ROOT);
            folderShown = f -> !trashed(f) && !f.has("root") && str(f, "name").toLowerCase(Locale.ROOT).contains(needle);
            fileShown = f -> !trashed(f) && str(f, "name").toLowerCase(Locale.ROOT).contains(needle);
        } else {
            folderShown = f -> !trashed(f) && folderId.equals(str(f, "parentId"));
            fileShown = f -> !trashed(f) && folderId.equals(str(f, "folderId"));
        }
        JsonArray folders = new JsonArray(), files = new JsonArray();
        JsonObject counts = new JsonObject();
        long used = 0, inBin = 0;
        for (JsonElement e : allFolders) if (folderShown.test(e.getAsJsonObject())) folders.add(e);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement e : allFiles) {
            JsonObject f = e.getAsJsonObject();
            long size = f.has("size") ? f.get("size").getAsLong() : 0;
            if (trashed(f)) inBin += size; else used += size;
            f.addProperty("sizeBytes", String.valueOf(size)); // the field the app reads
            if (fileShown.test(f)) shown.add(f);
        }
        if ("recent".equals(scope)) shown.sort(Comparator.comparing((JsonObject f) -> str(f, "createdAt")).reversed());
        shown.forEach(files::add);
        for (JsonElement e : folders) {
            String id = e.getAsJsonObject().get("id").getAsString();
            int nFiles = 0, nFolders = 0;
            for (JsonElement f : allFiles) if (id.equals(str(f.getAsJsonObject(), "folderId")) && !trashed(f.getAsJsonObject())) nFiles++;
            for (JsonElement f : allFolders) if (id.equals(str(f.getAsJsonObject(), "parentId")) && !trashed(f.getAsJsonObject())) nFolders++;
            JsonObject n = new JsonObject();
            n.addProperty("files", nFiles);
            n.addProperty("folders", nFolders);
            counts.add(id, n);
        }
        JsonArray crumbs = new JsonArray();
        for (JsonObject f = current; f != null; f = str(f, "parentId") == null ? null : s.get(c.userId, FOLDERS, str(f, "parentId")))
            crumbs.add(f);
        JsonArray trail = new JsonArray();
        for (int i = crumbs.size() - 1; i >= 0; i--) trail.add(crumbs.get(i));
        JsonObject usage = new JsonObject();
        usage.addProperty("usedBytes", String.valueOf(used));
        usage.addProperty("trashBytes", String.valueOf(inBin));
        usage.addProperty("quotaBytes", String.valueOf(QUOTA));
        usage.addProperty("objectCount", allFiles.size());
        JsonObject out = new JsonObject();
        out.add("currentFolder", current);
        out.add("breadcrumbs", trail);
        out.addProperty("rootFolderId", rootId);
        out.add("folders", folders);
        out.add("files", files);
        out.add("folderCounts", counts);
        out.add("usage", usage);
        return out;
    }

    private static MockResponse action(Backend b, Backend.Call c, String coll) {
        JsonStore s = b.store;
        String id = c.param(0);
        if (s.get(c.userId, coll, id) == null) return Backend.error(404, "not_found", "Not found");
        JsonObject m = new JsonObject();
        switch (String.valueOf(str(c.body, "action"))) {
            case "rename" -> {
                String name = str(c.body, "name");
                if (name == null || name.isBlank()) return Backend.error(400, "name_required", "Name it");
                m.addProperty("name", name.trim());
            }
            case "restore" -> m.add("trashedAt", null);
            case "purge" -> {
                s.remove(c.userId, coll, id);
                if (coll.equals(FOLDERS)) for (JsonElement f : s.list(c.userId, FILES))
                    if (id.equals(str(f.getAsJsonObject(), "folderId"))) s.remove(c.userId, FILES, f.getAsJsonObject().get("id").getAsString());
                return Backend.json(new JsonObject());
            }
            case "properties" -> {
                for (String k : new String[] {"starred", "visibility", "tags"}) if (c.body.has(k)) m.add(k, c.body.get(k));
            }
            default -> { return Backend.error(400, "bad_action", "Unknown action"); }
        }
        m.addProperty("updatedAt", iso(b));
        return Backend.json(Backend.wrap(coll.equals(FILES) ? "file" : "folder", s.update(c.userId, coll, id, m, true)));
    }

    private static MockResponse trash(Backend b, Backend.Call c, String coll) {
        JsonObject m = new JsonObject();
        m.addProperty("trashedAt", iso(b));
        if (coll.equals(FOLDERS) && b.store.get(c.userId, FOLDERS, c.param(0)) != null && b.store.get(c.userId, FOLDERS, c.param(0)).has("root"))
            return Backend.error(400, "root_folder", "The root folder stays");
        return b.store.update(c.userId, coll, c.param(0), m, true) == null ? Backend.error(404, "not_found", "Not found") : Backend.json(new JsonObject());
    }

    static String kind(String mime) {
        if (mime == null) return "other";
        if (mime.startsWith("image/")) return "image";
        if (mime.startsWith("video/")) return "video";
        if (mime.startsWith("audio/")) return "audio";
        if (mime.startsWith("text/") || mime.contains("pdf") || mime.contains("document") || mime.contains("sheet")) return "document";
        return "other";
    }

    private static String iso(Backend b) { return java.time.Instant.ofEpochMilli(b.accounts.now()).toString(); }

    private static boolean trashed(JsonObject o) { return o.has("trashedAt") && !o.get("trashedAt").isJsonNull(); }

    private static JsonObject first(JsonArray a, Predicate<JsonObject> p) {
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray arr(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String base(Backend.Call c) {
        // The address the app called, as it called it (a media host is called over HTTPS).
        return (c.request.getHandshake() != null ? "https://" : "http://") + c.request.getHeader("Host");
    }

    /** The address of a file's bytes, where its view redirects. */
    static String media(Backend.Call c, String id, String variant) {
        return base(c) + "/media/" + id + "/" + variant;
    }
}
