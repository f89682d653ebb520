/*
 * Stand-in for the app's backend (which cannot be had): the Play tab's music and video catalogue.
 * Tracks and movies are filed from Drive files (their audioUrl/videoUrl is the file's view path, which
 * the app makes absolute on its media host);
 * /api/music answers the account's tracks, the songs and playlists' songs shared to it by accepted grants, and its
 * playlists; playlists keep track ids; plays are counted. Series are served from the generic store
 * (/api/series); MovieDetailsRoutes files them when a match names a season and episode.
 * YouTube import: the stand-in cannot reach YouTube, so an import files at once a track named by the
 * link's video id (no audio) and reports the job done; the check titles the link by its video id and
 * matches tracks imported from the same link. The account counts as connected once the web sign-in stored its cookies. A song link is
 * stored and answered as an address on the stand-in's own host. Track and movie edits (rename,
 * favourite, category = folder, visibility, catalogue) are kept as the generic store's PATCH keeps them; a movie
 * edit that brings its resume point from a position back to 0 also counts it played.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;

final class MusicRoutes {
    static final String TRACKS = "/api/music", PLAYLISTS = "/api/music/playlists", MOVIES = "/api/movies",
        YOUTUBE = "/api/music/youtube";
    private static final java.util.regex.Pattern VIDEO_ID = java.util.regex.Pattern.compile("(?:v=|youtu\\.be/|shorts/)([\\w-]{11})");

    private MusicRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", TRACKS, c -> {
            JsonArray tracks = s.list(c.userId, TRACKS);
            tracks.addAll(sharedTo(b, c.userId));
            JsonObject out = new JsonObject();
            out.add("tracks", tracks);
            out.addProperty("total", tracks.size());
            out.add("playlists", s.list(c.userId, PLAYLISTS));
            return Backend.json(out);
        });
        b.on("POST", TRACKS, c -> {
            JsonObject t = filed(b, c, "audioUrl");
            t.addProperty("visibility", "private");
            return Backend.json(Backend.wrap("track", s.create(c.userId, TRACKS, t)));
        });
        b.on("POST", TRACKS + "/{id}/played", c -> {
            JsonObject t = s.get(c.userId, TRACKS, c.param(0));
            if (t == null) return Backend.error(404, "not_found", "Not found");
            JsonObject n = new JsonObject();
            n.addProperty("playCount", t.get("playCount").getAsInt() + 1);
            s.update(c.userId, TRACKS, c.param(0), n, true);
            return Backend.json(new JsonObject());
        });
        // A song link: kept as {trackId, expiresDays?}; its address is on the stand-in's own host.
        b.on("POST", TRACKS + "/{id}/link", c -> {
            if (s.get(c.userId, TRACKS, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            JsonObject l = new JsonObject();
            l.addProperty("trackId", c.param(0));
            l.add("expiresDays", c.body.get("expiresDays"));
            l = s.create(c.userId, TRACKS + "/links", l);
            JsonObject o = new JsonObject();
            o.addProperty("url", "http://" + c.request.getHeader("Host") + "/s/" + l.get("id").getAsString());
            return Backend.json(o);
        });
        b.on("POST", PLAYLISTS, c -> {
            String title = str(c.body, "title");
            if (title == null || title.isBlank()) return Backend.error(400, "title_required", "Name the playlist");
            JsonObject p = new JsonObject();
            p.addProperty("title", title.trim());
            p.add("trackIds", new JsonArray());
            return Backend.json(Backend.wrap("playlist", s.create(c.userId, PLAYLISTS, p)));
        });
        // {trackId, present}: adds the track at the end or removes it.
        b.on("PATCH", PLAYLISTS + "/{id}", c -> {
            JsonObject p = s.get(c.userId, PLAYLISTS, c.param(0));
            if (p == null) return Backend.error(404, "not_found", "Not found");
            String track = str(c.body, "trackId");
            if (track == null || s.get(c.userId, TRACKS, track) == null) return Backend.error(404, "track_not_found", "No such track");
            JsonArray ids = p.getAsJsonArray("trackIds"), kept = new JsonArray();
            for (JsonElement e : ids) if (!e.getAsString().equals(track)) kept.add(e);
            if (c.body.has("present") && c.body.get("present").getAsBoolean()) kept.add(track);
            JsonObject n = new JsonObject();
            n.add("trackIds", kept);
            return Backend.json(Backend.wrap("playlist", s.update(c.userId, PLAYLISTS, c.param(0), n, true)));
        });
        b.on("GET", YOUTUBE + "/session", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("connected", s.list(c.userId, YOUTUBE + "/cookies").size() > 0);
            return Backend.json(o);
        });
        // Cookies are filed (POST) through the generic store; disconnecting forgets all of them.
        b.on("DELETE", YOUTUBE + "/cookies", c -> {
            java.util.Map<String, JsonObject> all = s.collection(c.userId, YOUTUBE + "/cookies");
            synchronized (all) { all.clear(); }
            return Backend.json(new JsonObject());
        });
        // A clean check is titled as the import would title the track: by the link's video id.
        b.on("POST", YOUTUBE + "/check", c -> {
            JsonObject o = new JsonObject();
            java.util.regex.Matcher id = VIDEO_ID.matcher(String.valueOf(str(c.body, "url")));
            if (id.find()) o.addProperty("title", "YouTube " + id.group(1));
            JsonArray matches = new JsonArray();
            for (JsonElement e : s.list(c.userId, TRACKS)) {
                JsonObject t = e.getAsJsonObject();
                if (!String.valueOf(str(c.body, "url")).equals(str(t, "sourceUrl"))) continue;
                t.addProperty("score", 1.0);
                matches.add(t);
                o.add("title", t.get("title"));
            }
            o.add("matches", matches);
            return Backend.json(o);
        });
        b.on("POST", YOUTUBE, c -> {
            String url = str(c.body, "url");
            java.util.regex.Matcher m = url == null ? null : VIDEO_ID.matcher(url);
            if (m == null || !m.find()) return Backend.error(400, "youtube_invalid", "Not a YouTube link");
            JsonObject t = new JsonObject();
            t.addProperty("title", "YouTube " + m.group(1));
            t.add("folder", c.body.get("folder"));
            t.addProperty("sourceUrl", url);
            t.addProperty("audioUrl", "");
            t.addProperty("playCount", 0);
            t.addProperty("isFavorite", false);
            t.addProperty("visibility", "private");
            t = s.create(c.userId, TRACKS, t);
            JsonObject d = new JsonObject();
            d.addProperty("url", url);
            d.addProperty("status", "done");
            d.addProperty("progress", 100);
            d.add("trackId", t.get("id"));
            return Backend.json(Backend.wrap("download", s.create(c.userId, YOUTUBE, d)));
        });
        b.on("GET", YOUTUBE + "/{id}", c -> {
            JsonObject d = s.get(c.userId, YOUTUBE, c.param(0));
            return d == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("download", d));
        });
        b.on("POST", MOVIES, c -> {
            JsonObject m = filed(b, c, "videoUrl");
            m.addProperty("resumeMs", 0);
            m.addProperty("visibility", "private");
            m.add("tags", new JsonArray());
            return Backend.json(Backend.wrap("movie", s.create(c.userId, MOVIES, m)));
        });
        // The player writes resume 0 at the end: from a position, that counts a play.
        b.on("PATCH", MOVIES + "/{id}", c -> {
            JsonObject m = s.get(c.userId, MOVIES, c.param(0));
            if (m == null) return Backend.error(404, "not_found", "Not found");
            JsonObject n = c.body.deepCopy();
            if (c.body.has("resumeMs") && Backend.num(c.body, "resumeMs") == 0 && Backend.num(m, "resumeMs") > 0)
                n.addProperty("playCount", (int) Backend.num(m, "playCount") + 1);
            return Backend.json(Backend.wrap("movie", s.update(c.userId, MOVIES, c.param(0), n, true)));
        });
    }

    /** The tracks that accepted song and playlist grants share to the account, each with whom it came from (sharedFrom). */
    static JsonArray sharedTo(Backend b, String userId) {
        JsonArray tracks = new JsonArray();
        for (JsonElement e : b.store.list("*", "/api/shares/grants")) {
            JsonObject g = e.getAsJsonObject();
            String me = b.accounts.user(userId).get("handle").getAsString();
            String type = str(g, "targetType");
            if (!("song".equals(type) || "playlist".equals(type)) || !"accepted".equals(str(g, "status"))
                || !me.equalsIgnoreCase(str(g, "toHandle"))) continue;
            String owner = b.accounts.idOfHandle(str(g, "fromHandle"));
            JsonObject list = owner == null || "song".equals(type) ? null : b.store.get(owner, PLAYLISTS, str(g, "targetId"));
            JsonArray ids = new JsonArray();
            if (list != null) ids = list.getAsJsonArray("trackIds");
            else ids.add(str(g, "targetId"));
            for (JsonElement id : ids) {
                JsonObject t = owner == null ? null : b.store.get(owner, TRACKS, id.getAsString());
                if (t == null) continue;
                JsonObject from = new JsonObject();
                from.addProperty("handle", str(g, "fromHandle"));
                from.addProperty("grantId", str(g, "id"));
                t.add("sharedFrom", from);
                tracks.add(t);
            }
        }
        return tracks;
    }

    /** Whether a track shared to the account is filed from the Drive file fileId. */
    static boolean sharesFile(Backend b, String userId, String fileId) {
        for (JsonElement t : sharedTo(b, userId)) if (fileId.equals(str(t.getAsJsonObject(), "fileId"))) return true;
        return false;
    }

    /** A new entry for the Drive file c.body.fileId, titled by the body or the file's name. */
    private static JsonObject filed(Backend b, Backend.Call c, String urlKey) {
        String fileId = str(c.body, "fileId");
        JsonObject file = fileId == null ? null : b.store.get(c.userId, DriveRoutes.FILES, fileId);
        String title = str(c.body, "title");
        if (title == null && file != null) title = str(file, "name");
        JsonObject o = new JsonObject();
        o.addProperty("fileId", fileId);
        o.addProperty("title", title == null ? "" : title);
        // Relative: the app makes it absolute on its media host (https://app.example, MediaHost), where it sends the token.
        o.addProperty(urlKey, "/api/files/" + fileId + "/view?v=orig");
        o.addProperty("playCount", 0);
        o.addProperty("isFavorite", false);
        o.addProperty("addedAt", Instant.ofEpochMilli(b.accounts.now()).toString());
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
