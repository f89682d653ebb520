/*
 * Stand-in for the app's backend (which cannot be had): the Life tab's year review. /api/life/year
 * is built from the Life posts the account stored: the year's chronicle as "year" and every post of
 * that age as a shelf of the review; a year topic with no post yet is a shelf without id (to write).
 * The review's numbers are computed for the year of that age (the birthday in the account settings
 * to the day before the next, days in the account's time zone) from what the account stored: Drive
 * images and videos by the day they were taken, GPS fixes (distance and moving time as the app's
 * day stats count them) and the saved places near them, expenses by category, checklist ticks and
 * day notes, and what was kept up: split bills (settled ones paid), trades and plans due. A picture of
 * the strip is given by its media address. A post's auto cover is the first image its markdown shows.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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
            JsonObject settings = b.accounts.account(c.userId).getAsJsonObject("settings");
            String birth = settings == null ? null : str(settings, "birthDate");
            if (birth != null) {
                ZoneId zone = ZoneId.of(settings.has("timezone") ? str(settings, "timezone") : "UTC");
                LocalDate born = LocalDate.parse(birth);
                out.addProperty("currentAge", Period.between(born, LocalDate.ofInstant(Instant.ofEpochMilli(b.accounts.now()), zone)).getYears());
                numbers(b, c.userId, zone, born.plusYears(age), born.plusYears(age + 1).minusDays(1), c, review);
            }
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

    /** What one day of the year holds. */
    private static final class Day {
        int photos, clips, ticks, notes;
        double km, spent;
        boolean note;
    }

    /** The review's numbers for the days [from]..[to]; [call] is the request, whose address a picture's media link takes. */
    private static void numbers(Backend b, String user, ZoneId zone, LocalDate from, LocalDate to, Backend.Call call, JsonObject review) {
        TreeMap<LocalDate, Day> days = new TreeMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days.put(d, new Day());
        review.addProperty("from", from.toString());
        review.addProperty("to", to.toString());

        // Photos and clips: the Drive's images and videos by the day they were taken (else uploaded).
        int photos = 0, clips = 0;
        List<JsonObject> shots = new ArrayList<>();
        List<double[]> seen = new ArrayList<>();
        for (JsonElement e : b.store.list(user, DriveRoutes.FILES)) {
            JsonObject f = e.getAsJsonObject();
            String kind = str(f, "kind"), at = firstOf(f, "takenAt", "capturedAt", "createdAt");
            Day d = str(f, "trashedAt") != null ? null : on(days, day(at, zone));
            if (d == null || !("image".equals(kind) || "video".equals(kind))) continue;
            if ("image".equals(kind)) { photos++; d.photos++; } else { clips++; d.clips++; }
            f.addProperty("at", at);
            shots.add(f);
            if (f.has("gpsLat") && f.has("gpsLng")) seen.add(new double[] {f.get("gpsLat").getAsDouble(), f.get("gpsLng").getAsDouble()});
        }
        shots.sort(Comparator.comparing(f -> str(f, "at")));
        JsonArray strip = new JsonArray();
        for (JsonObject f : shots) {
            JsonObject t = new JsonObject();
            t.addProperty("thumbUrl", DriveRoutes.media(call, str(f, "id"), "thumb"));
            t.addProperty("takenAt", str(f, "at"));
            strip.add(t);
        }
        review.addProperty("photos", photos);
        review.addProperty("clips", clips);
        review.add("strip", strip);

        // GPS: per device in time order, a step of 1 s to 5 min adds its distance, and its time while
        // moving faster than 2 km/h (speeds are kept in m/s), as the app's day stats count them.
        Map<String, List<JsonObject>> byDevice = new HashMap<>();
        for (JsonElement e : b.store.list(user, GpsRoutes.LOCATIONS)) {
            JsonObject p = e.getAsJsonObject();
            if (on(days, day(str(p, "at"), zone)) == null) continue;
            byDevice.computeIfAbsent(str(p, "deviceId"), k -> new ArrayList<>()).add(p);
            seen.add(new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()});
        }
        double km = 0, moving = 0;
        for (List<JsonObject> track : byDevice.values()) {
            track.sort(Comparator.comparing(p -> instant(str(p, "at"))));
            for (int i = 1; i < track.size(); i++) {
                JsonObject a = track.get(i - 1), z = track.get(i);
                long dt = Duration.between(instant(str(a, "at")), instant(str(z, "at"))).getSeconds();
                if (dt < 1 || dt > 300) continue;
                double step = Backend.metres(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), z.get("lat").getAsDouble(), z.get("lng").getAsDouble()) / 1000;
                days.get(day(str(z, "at"), zone)).km += step;
                km += step;
                JsonElement speed = z.get("speed");
                if (speed != null && !speed.isJsonNull() && speed.getAsDouble() * 3.6 > 2.0) moving += dt;
            }
        }
        if (!byDevice.isEmpty()) {
            JsonObject gps = new JsonObject();
            gps.addProperty("km", km);
            gps.addProperty("days", (int) days.values().stream().filter(d -> d.km > 0).count());
            gps.addProperty("movingHours", moving / 3600);
            days.entrySet().stream().filter(d -> d.getValue().km > 0).max(Comparator.comparingDouble(d -> d.getValue().km)).ifPresent(d -> {
                JsonObject longest = new JsonObject();
                longest.addProperty("day", d.getKey().toString());
                longest.addProperty("km", d.getValue().km);
                gps.add("longestDay", longest);
            });
            review.add("gps", gps);
        }

        // Places: the saved places that a fix or a geotagged picture of the year lies within 250 m of.
        int places = 0;
        for (JsonElement e : b.store.list(user, "/api/gps/places")) {
            JsonObject p = e.getAsJsonObject();
            double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
            if (seen.stream().anyMatch(s -> Backend.metres(lat, lng, s[0], s[1]) <= 250)) places++;
        }
        review.addProperty("places", places);

        // Money: the year's expenses, by category (largest first) and by month.
        Map<String, JsonObject> categories = new HashMap<>();
        for (JsonElement e : b.store.list(user, "/api/expenses/categories")) categories.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        Map<String, double[]> byCategory = new HashMap<>();
        double total = 0;
        int count = 0;
        for (JsonElement e : b.store.list(user, "/api/expenses")) {
            JsonObject x = e.getAsJsonObject();
            Day d = on(days, day(str(x, "spentOn"), zone));
            if (d == null) continue;
            double amount = x.has("amount") ? x.get("amount").getAsDouble() : 0;
            d.spent += amount;
            total += amount;
            count++;
            String cat = str(x, "categoryId");
            byCategory.computeIfAbsent(cat == null ? "" : cat, k -> new double[1])[0] += amount;
        }

        // Checklist ticks and day notes.
        JsonArray items = b.store.list(user, "/api/checklist");
        for (JsonElement e : b.store.list(user, "/api/checklist/ticks")) {
            Day d = on(days, day(str(e.getAsJsonObject(), "date"), zone));
            if (d != null) d.ticks++;
        }
        for (JsonElement e : b.store.list(user, "/api/day-notes")) {
            JsonObject n = e.getAsJsonObject();
            LocalDate start = LocalDate.parse(str(n, "date"));
            LocalDate end = str(n, "endDate") == null ? start : LocalDate.parse(str(n, "endDate"));
            if (days.containsKey(start)) days.get(start).notes++;
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) if (days.containsKey(d)) days.get(d).note = true;
        }

        JsonArray dayList = new JsonArray();
        TreeMap<YearMonth, Day> months = new TreeMap<>();
        int ticked = 0, ticks = 0, perfect = 0, run = 0, streak = 0;
        for (Map.Entry<LocalDate, Day> e : days.entrySet()) {
            Day d = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("day", e.getKey().toString());
            o.addProperty("photos", d.photos);
            o.addProperty("km", d.km);
            o.addProperty("ticks", d.ticks);
            o.addProperty("note", d.note);
            dayList.add(o);
            Day m = months.computeIfAbsent(YearMonth.from(e.getKey()), k -> new Day());
            m.photos += d.photos; m.clips += d.clips; m.km += d.km; m.spent += d.spent; m.ticks += d.ticks; m.notes += d.notes;
            ticks += d.ticks;
            run = d.ticks > 0 ? run + 1 : 0;
            streak = Math.max(streak, run);
            if (d.ticks == 0) continue;
            ticked++;
            int due = 0;
            for (JsonElement i : items) if (CalendarRoutes.runs(i.getAsJsonObject(), e.getKey().toString())) due++;
            if (d.ticks >= due) perfect++;
        }
        review.add("days", dayList);
        JsonArray monthList = new JsonArray(), spentList = new JsonArray();
        months.forEach((ym, m) -> {
            JsonObject o = new JsonObject();
            o.addProperty("month", ym.toString());
            o.addProperty("photos", m.photos);
            o.addProperty("clips", m.clips);
            o.addProperty("km", m.km);
            o.addProperty("spent", m.spent);
            o.addProperty("ticks", m.ticks);
            o.addProperty("notes", m.notes);
            monthList.add(o);
            JsonObject s = new JsonObject();
            s.addProperty("month", ym.toString());
            s.addProperty("total", m.spent);
            spentList.add(s);
        });
        review.add("months", monthList);
        if (count > 0) {
            JsonObject money = new JsonObject();
            money.addProperty("total", total);
            money.addProperty("count", count);
            JsonArray top = new JsonArray();
            byCategory.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue()[0], x.getValue()[0])).forEach(e -> {
                JsonObject cat = categories.get(e.getKey()), t = new JsonObject();
                t.addProperty("name", cat == null ? "Other" : str(cat, "name"));
                if (cat != null && cat.has("icon")) t.add("icon", cat.get("icon"));
                t.addProperty("total", e.getValue()[0]);
                top.add(t);
            });
            money.add("top", top);
            money.add("months", spentList);
            review.add("money", money);
        }
        if (ticks > 0) {
            JsonObject check = new JsonObject();
            check.addProperty("days", ticked);
            check.addProperty("ticks", ticks);
            check.addProperty("perfect", perfect);
            check.addProperty("streak", streak);
            review.add("checklist", check);
        }

        // Kept up: the day notes written, the split bills of the year (paid once settled), the trades by
        // side, and the plans due in the year.
        int notes = 0, billsPaid = 0, bought = 0, sold = 0, plansDue = 0;
        for (Day d : days.values()) notes += d.notes;
        for (JsonElement e : b.store.list(user, ThingsRoutes.BILLS)) {
            JsonObject x = e.getAsJsonObject();
            if (on(days, day(str(x, "spentOn"), zone)) == null) continue;
            if (str(x, "settledAt") != null) billsPaid++;
        }
        for (JsonElement e : b.store.list(user, ThingsRoutes.TRADES)) {
            JsonObject x = e.getAsJsonObject();
            if (on(days, day(str(x, "tradedOn"), zone)) == null) continue;
            if ("buy".equals(str(x, "side"))) bought++;
            if ("sell".equals(str(x, "side"))) sold++;
        }
        for (JsonElement e : b.store.list(user, ThingsRoutes.PLANS)) {
            JsonObject x = e.getAsJsonObject();
            if (on(days, day(str(x, "dueOn"), zone)) == null) continue;
            plansDue++;
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("notes", notes);
        kept.addProperty("billsPaid", billsPaid);
        kept.addProperty("bought", bought);
        kept.addProperty("sold", sold);
        kept.addProperty("plansDue", plansDue);
        review.add("kept", kept);
    }

    /** The account-zone day of a stored time: an instant (with offset) or a plain local date-time or date. */
    private static LocalDate day(String at, ZoneId zone) {
        if (at == null) return null;
        try {
            return OffsetDateTime.parse(at).atZoneSameInstant(zone).toLocalDate();
        } catch (RuntimeException e) {
            return at.length() >= 10 ? LocalDate.parse(at.substring(0, 10)) : null;
        }
    }

    private static Day on(TreeMap<LocalDate, Day> days, LocalDate d) { return d == null ? null : days.get(d); }

    private static Instant instant(String at) { return OffsetDateTime.parse(at).toInstant(); }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
