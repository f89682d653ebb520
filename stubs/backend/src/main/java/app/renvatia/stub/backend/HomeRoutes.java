/*
 * Stand-in for the app's backend (which cannot be had): the Home tab's aggregates and the share
 * grants. /api/home and /api/life are built from what the account stored (stories, shorts, Life
 * posts, drive files; a day's tallies from its expenses, debt payments, checklist ticks, files,
 * songs and GPS fixes); grants live in one list for all accounts, addressed by handle, so that one
 * account's offer shows in the other's inbox and an answer or revoke changes it for both.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class HomeRoutes {
    /** Days in one page of /api/life. */
    static final int DAY_PAGE = 10;
    /** The store's owner key of the grants shared by every account. */
    private static final String ALL = "*";
    private static final String GRANTS = "/api/shares/grants";

    private HomeRoutes() {}

    static void register(Backend b) {
        b.on("GET", "/api/home", c -> Backend.json(home(b, c.userId)));
        b.on("GET", "/api/life", c -> Backend.json(Backend.wrap("days", days(b, c.userId, c.query.get("before"), c.query.get("limit")))));
        b.on("GET", GRANTS, c -> {
            String me = handle(b, c.userId);
            JsonArray inbox = new JsonArray(), given = new JsonArray();
            for (JsonElement e : b.store.list(ALL, GRANTS)) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("toHandle").getAsString().equalsIgnoreCase(me)) inbox.add(g);
                if (g.get("fromHandle").getAsString().equalsIgnoreCase(me)) given.add(g);
            }
            JsonObject out = new JsonObject();
            out.add("inbox", inbox);
            out.add("given", given);
            return Backend.json(out);
        });
        b.on("POST", GRANTS, c -> {
            String to = str(c.body, "handle");
            if (!b.accounts.handleTaken(to)) return Backend.error(404, "not_found", "No user @" + to);
            JsonObject me = b.accounts.user(c.userId);
            JsonObject g = new JsonObject();
            for (String k : new String[] {"targetType", "targetId", "message", "title"})
                if (c.body.has(k)) g.add(k, c.body.get(k));
            g.addProperty("toHandle", to);
            g.addProperty("fromHandle", me.get("handle").getAsString());
            if (me.has("displayName")) g.add("fromName", me.get("displayName"));
            g.addProperty("status", "pending");
            g.addProperty("createdAt", Instant.ofEpochMilli(b.accounts.now()).toString());
            return Backend.json(Backend.wrap("grant", b.store.create(ALL, GRANTS, g)));
        });
        // The addressee answers "accepted" or "declined".
        b.on("POST", GRANTS + "/{id}", c -> {
            JsonObject g = b.store.get(ALL, GRANTS, c.param(0));
            String answer = str(c.body, "answer");
            if (g == null || !g.get("toHandle").getAsString().equalsIgnoreCase(handle(b, c.userId)))
                return Backend.error(404, "not_found", "Not found");
            if (!answer.equals("accepted") && !answer.equals("declined"))
                return Backend.error(400, "bad_answer", "answer must be accepted or declined");
            JsonObject status = new JsonObject();
            status.addProperty("status", answer);
            return Backend.json(Backend.wrap("grant", b.store.update(ALL, GRANTS, c.param(0), status, true)));
        });
        // The sender revokes it, or the addressee removes it.
        b.on("DELETE", GRANTS + "/{id}", c -> {
            JsonObject g = b.store.get(ALL, GRANTS, c.param(0));
            String me = handle(b, c.userId);
            if (g == null || !(g.get("fromHandle").getAsString().equalsIgnoreCase(me) || g.get("toHandle").getAsString().equalsIgnoreCase(me)))
                return Backend.error(404, "not_found", "Not found");
            b.store.remove(ALL, GRANTS, c.param(0));
            return Backend.json(new JsonObject());
        });
    }

    private static JsonObject home(Backend b, String userId) {
        ZoneId zone = zone(b, userId);
        LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(b.accounts.now()), zone);
        JsonArray todays = new JsonArray(), onThisDay = new JsonArray(), pins = new JsonArray();
        Map<String, int[]> activity = new TreeMap<>();
        for (JsonObject m : media(b, userId)) {
            String day = day(m);
            if (day == null) continue;
            LocalDate d = LocalDate.parse(day);
            if (d.equals(today)) todays.add(m);
            else if (d.getMonth() == today.getMonth() && d.getDayOfMonth() == today.getDayOfMonth() && d.isBefore(today)) onThisDay.add(m);
            activity.computeIfAbsent(day, k -> new int[2])[0]++;
            if (m.has("gpsLat") && m.has("gpsLng")) {
                JsonObject p = m.deepCopy();
                p.add("lat", m.get("gpsLat"));
                p.add("lng", m.get("gpsLng"));
                pins.add(p);
            }
        }
        for (JsonElement e : b.store.list(userId, "/api/life/posts")) {
            String day = day(e.getAsJsonObject());
            if (day != null) activity.computeIfAbsent(day, k -> new int[2])[1]++;
        }
        JsonArray act = new JsonArray();
        activity.forEach((day, n) -> {
            JsonObject a = new JsonObject();
            a.addProperty("date", day);
            a.addProperty("count", n[0] + n[1]);
            a.addProperty("storyCount", n[0]);
            a.addProperty("lifeCount", n[1]);
            act.add(a);
        });
        long used = 0;
        for (JsonElement e : b.store.list(userId, "/api/drive/files")) used += (long) Backend.num(e.getAsJsonObject(), "size");
        JsonObject account = b.accounts.account(userId), usage = new JsonObject();
        usage.addProperty("used", used);
        usage.addProperty("quota", DriveRoutes.QUOTA);
        usage.addProperty("transferred", 0);
        usage.addProperty("transferQuota", account.has("transferQuotaBytes") ? account.get("transferQuotaBytes").getAsLong() : 0);
        JsonObject out = new JsonObject();
        out.addProperty("today", today.toString());
        out.addProperty("timeZone", zone.getId());
        out.add("todays", todays);
        out.add("onThisDay", onThisDay);
        out.add("activity", act);
        out.add("usage", usage);
        out.add("pins", pins);
        return out;
    }

    /** The newest [limit] (default DAY_PAGE) days with anything stored, all before [before] when it is given. */
    private static JsonArray days(Backend b, String userId, String before, String limit) {
        int page = limit == null ? DAY_PAGE : Integer.parseInt(limit);
        TreeMap<String, JsonArray> byDay = new TreeMap<>();
        for (JsonObject m : media(b, userId)) {
            String day = day(m);
            if (day == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("kind", "video".equals(str(m, "mediaType")) ? "short" : "story");
            e.add("id", m.get("id"));
            e.add("at", m.get("takenAt"));
            if (m.has("caption")) e.add("body", m.get("caption"));
            if (m.has("thumbUrl")) e.add("thumbUrl", m.get("thumbUrl"));
            if (m.has("mediaUrl")) e.add("mediaUrl", m.get("mediaUrl"));
            e.addProperty("isPublic", "public".equals(str(m, "visibility")));
            byDay.computeIfAbsent(day, k -> new JsonArray()).add(e);
        }
        for (JsonElement p : b.store.list(userId, "/api/life/posts")) {
            JsonObject post = p.getAsJsonObject();
            String day = day(post);
            if (day == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("kind", "life");
            e.add("id", post.get("id"));
            e.addProperty("at", day);
            if (post.has("title")) e.add("title", post.get("title"));
            if (post.has("excerpt")) e.add("body", post.get("excerpt"));
            e.addProperty("isPublic", "published".equals(str(post, "status")));
            byDay.computeIfAbsent(day, k -> new JsonArray()).add(e);
        }
        Map<String, Map<String, double[]>> tallies = tallies(b, userId);
        for (String day : tallies.keySet()) byDay.computeIfAbsent(day, k -> new JsonArray());
        JsonArray out = new JsonArray();
        for (String day : (before == null ? byDay : byDay.headMap(before, false)).descendingKeySet()) {
            if (out.size() == page) break;
            JsonObject d = new JsonObject();
            d.addProperty("date", day);
            d.add("entries", byDay.get(day));
            JsonArray ts = new JsonArray();
            tallies.getOrDefault(day, Map.of()).forEach((kind, t) -> {
                JsonObject o = new JsonObject();
                o.addProperty("kind", kind);
                o.addProperty("count", (int) t[0]);
                if (kind.equals("gps")) o.addProperty("amount", String.format(Locale.ROOT, "%.1f", t[1]));
                else if (kind.equals("expense") || kind.equals("debt")) o.addProperty("amount", BigDecimal.valueOf(t[1]).stripTrailingZeros().toPlainString());
                ts.add(o);
            });
            d.add("tallies", ts);
            out.add(d);
        }
        return out;
    }

    /**
     * Per day and kind, a count and an amount from what the account stored: expenses (total spent),
     * debt payments (total paid), checklist ticks, drive files and songs added (days in the account's
     * zone), and the GPS fixes (km between each device's fixes of the day).
     */
    private static Map<String, Map<String, double[]>> tallies(Backend b, String userId) {
        ZoneId zone = zone(b, userId);
        Map<String, Map<String, double[]>> out = new TreeMap<>();
        for (JsonElement e : b.store.list(userId, "/api/expenses")) tally(out, str(e.getAsJsonObject(), "spentOn"), "expense", Backend.num(e.getAsJsonObject(), "amount"));
        for (JsonElement e : b.store.list(userId, "/api/debts/payments")) tally(out, str(e.getAsJsonObject(), "paidAt"), "debt", Backend.num(e.getAsJsonObject(), "amount"));
        for (JsonElement e : b.store.list(userId, "/api/checklist/ticks")) tally(out, str(e.getAsJsonObject(), "date"), "checklist", 0);
        for (JsonElement e : b.store.list(userId, DriveRoutes.FILES)) tally(out, localDay(str(e.getAsJsonObject(), "createdAt"), zone), "files", 0);
        for (JsonElement e : b.store.list(userId, MusicRoutes.TRACKS)) tally(out, localDay(str(e.getAsJsonObject(), "addedAt"), zone), "music", 0);
        Map<String, List<JsonObject>> tracks = new TreeMap<>();
        for (JsonElement e : b.store.list(userId, GpsRoutes.LOCATIONS)) {
            JsonObject f = e.getAsJsonObject();
            String at = str(f, "at");
            if (at.length() >= 10) tracks.computeIfAbsent(at.substring(0, 10) + " " + str(f, "deviceId"), k -> new ArrayList<>()).add(f);
        }
        tracks.forEach((key, fixes) -> {
            fixes.sort((x, y) -> str(x, "at").compareTo(str(y, "at")));
            double km = 0;
            for (int i = 1; i < fixes.size(); i++) {
                JsonObject a = fixes.get(i - 1), z = fixes.get(i);
                km += Backend.metres(Backend.num(a, "lat"), Backend.num(a, "lng"), Backend.num(z, "lat"), Backend.num(z, "lng")) / 1000;
            }
            tally(out, key.substring(0, 10), "gps", km);
        });
        return out;
    }

    private static void tally(Map<String, Map<String, double[]>> out, String day, String kind, double amount) {
        if (day == null || day.length() < 10) return;
        double[] t = out.computeIfAbsent(day.substring(0, 10), k -> new TreeMap<>()).computeIfAbsent(kind, k -> new double[2]);
        t[0]++;
        t[1] += amount;
    }

    /** The account-zone day of an ISO instant; null when there is none. */
    private static String localDay(String iso, ZoneId zone) {
        try { return LocalDate.ofInstant(Instant.parse(iso), zone).toString(); } catch (RuntimeException e) { return null; }
    }

    /** The account's stories and shorts; a short counts as a video. */
    private static List<JsonObject> media(Backend b, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.list(userId, "/api/stories")) out.add(e.getAsJsonObject());
        for (JsonElement e : b.store.list(userId, "/api/shorts")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("mediaType", "video");
            if (s.has("videoUrl") && !s.has("mediaUrl")) s.add("mediaUrl", s.get("videoUrl"));
            out.add(s);
        }
        return out;
    }

    /** The yyyy-MM-dd day an item belongs to: its takenAt, a post's tripDate, else null. */
    private static String day(JsonObject o) {
        String at = str(o, "takenAt");
        if (at.isEmpty()) at = str(o, "tripDate");
        return at.length() >= 10 ? at.substring(0, 10) : null;
    }

    private static ZoneId zone(Backend b, String userId) {
        JsonObject a = b.accounts.account(userId);
        JsonObject s = a.has("settings") ? a.getAsJsonObject("settings") : new JsonObject();
        return s.has("timezone") ? ZoneId.of(s.get("timezone").getAsString()) : ZoneId.of("UTC");
    }

    private static String handle(Backend b, String userId) { return b.accounts.user(userId).get("handle").getAsString(); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
