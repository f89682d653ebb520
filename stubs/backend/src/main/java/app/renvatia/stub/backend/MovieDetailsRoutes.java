/*
 * Stand-in for the metadata service behind movie details (outside, cannot be had): it keeps a small
 * metadata store, the collection METADATA of the shared user "*" ({kind, tmdbId, title,
 * originalTitle?, year?, rating?, overview?, posterUrl?}), which a test fills. A search matches the
 * query inside the title or original title (ignoring case) and, when given, the year; a query with an
 * episode tag (Quillmoor.S01E02) is matched by what comes before the tag, and the reply hands back the
 * season and episode the tag names beside the candidates. Applying a
 * match stores it on the movie (its overview as the synopsis, its poster, hasDetails); a match applied
 * with season and episode files the movie under the account's show for that title (seriesId), made on
 * first use; clearing drops the details.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MovieDetailsRoutes {
    static final String METADATA = "/metadata/titles", SERIES = "/api/series";
    /** An episode tag as file names carry it: S01E02. */
    private static final Pattern EPISODE = Pattern.compile("\\bs(\\d{1,2})e(\\d{1,3})\\b");

    private MovieDetailsRoutes() {}

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", MusicRoutes.MOVIES + "/details/search", c -> {
            String q = c.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            // An episode tag names the season and episode; the title is what comes before it, dots and underscores as spaces.
            Matcher tag = EPISODE.matcher(q);
            boolean tagged = tag.find();
            if (tagged) q = q.substring(0, tag.start()).replaceAll("[._]", " ").trim();
            String year = c.query.get("year");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("*", METADATA)) {
                JsonObject t = e.getAsJsonObject();
                boolean named = (java.util.Objects.toString(str(t, "title"), "") + "\n" + java.util.Objects.toString(str(t, "originalTitle"), "")).toLowerCase(Locale.ROOT).contains(q);
                if (!q.isEmpty() && named && (year == null || year.equals(str(t, "year")))) out.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("results", out);
            if (tagged) { o.addProperty("season", Integer.parseInt(tag.group(1))); o.addProperty("episode", Integer.parseInt(tag.group(2))); }
            return Backend.json(o);
        });
        b.on("POST", MusicRoutes.MOVIES + "/{id}/details", c -> {
            if (s.get(c.userId, MusicRoutes.MOVIES, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            JsonObject t = null;
            for (JsonElement e : s.list("*", METADATA)) {
                JsonObject x = e.getAsJsonObject();
                if (String.valueOf(str(c.body, "tmdbId")).equals(str(x, "tmdbId")) && String.valueOf(str(c.body, "kind")).equals(str(x, "kind"))) t = x;
            }
            if (t == null) return Backend.error(404, "details_not_found", "No such title");
            JsonObject n = new JsonObject();
            n.addProperty("hasDetails", true);
            n.add("tmdbId", t.get("tmdbId"));
            n.add("detailsKind", t.get("kind"));
            n.add("synopsis", t.has("overview") ? t.get("overview") : JsonNull.INSTANCE);
            n.add("posterUrl", t.has("posterUrl") ? t.get("posterUrl") : JsonNull.INSTANCE);
            for (String k : new String[] {"season", "episode"}) if (c.body.has(k)) n.add(k, c.body.get(k));
            if (c.body.has("season") && c.body.has("episode")) n.addProperty("seriesId", show(s, c.userId, t));
            s.update(c.userId, MusicRoutes.MOVIES, c.param(0), n, true);
            JsonObject o = new JsonObject();
            o.addProperty("updated", 1);
            return Backend.json(o);
        });
        b.on("DELETE", MusicRoutes.MOVIES + "/{id}/details", c -> {
            JsonObject n = new JsonObject();
            n.addProperty("hasDetails", false);
            for (String k : new String[] {"tmdbId", "detailsKind", "synopsis", "posterUrl"}) n.add(k, JsonNull.INSTANCE);
            return s.update(c.userId, MusicRoutes.MOVIES, c.param(0), n, true) == null
                ? Backend.error(404, "not_found", "Not found") : Backend.json(new JsonObject());
        });
    }

    /** The id of the account's show for the title t, filed on first use. */
    private static String show(JsonStore s, String userId, JsonObject t) {
        for (JsonElement e : s.list(userId, SERIES))
            if (String.valueOf(str(t, "tmdbId")).equals(str(e.getAsJsonObject(), "tmdbId"))) return str(e.getAsJsonObject(), "id");
        JsonObject show = new JsonObject();
        for (String k : new String[] {"tmdbId", "title", "year", "posterUrl"}) if (t.has(k)) show.add(k, t.get(k));
        show.addProperty("isFavorite", false);
        return str(s.create(userId, SERIES, show), "id");
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
