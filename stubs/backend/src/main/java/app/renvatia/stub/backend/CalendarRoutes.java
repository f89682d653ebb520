/*
 * Stand-in for the app's backend (which cannot be had): the calendar's day tools. It keeps what
 * the app sends (expenses, categories, stores, the daily budget, debts and their payments,
 * checklist items and ticks, countdowns, day notes, day posts) in the JSON store and computes the
 * month view, the expense guess and the checklist's per-day history from it. It knows no public holidays: the app sends none.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CalendarRoutes {
    private CalendarRoutes() {}

    private static final String EXPENSES = "/api/expenses", DEBTS = "/api/debts", PAYMENTS = "/api/debts/payments",
        CHECKLIST = "/api/checklist", TICKS = "/api/checklist/ticks", COUNTDOWNS = "/api/countdowns",
        NOTES = "/api/day-notes", POSTS = "/api/day-posts", SETTINGS = "/api/expenses/settings";

    static void register(Backend b) {
        JsonStore s = b.store;
        b.on("GET", "/api/calendar", c -> Backend.json(month(s, c.userId, YearMonth.parse(c.query.get("month")))));

        // Expenses of one month (or all), newest first as the app shows them.
        b.on("GET", EXPENSES, c -> {
            String month = c.query.getOrDefault("month", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(c.userId, EXPENSES))
                if (str(e.getAsJsonObject(), "spentOn").startsWith(month)) out.add(e);
            return Backend.json(Backend.wrap("expenses", out));
        });
        // A capture queued offline is sent again with the same clientId: it is stored once.
        b.on("POST", EXPENSES, c -> {
            String clientId = str(c.body, "clientId");
            if (!clientId.isEmpty())
                for (JsonElement e : s.list(c.userId, EXPENSES))
                    if (clientId.equals(str(e.getAsJsonObject(), "clientId")))
                        return Backend.json(Backend.wrap("expense",
                            s.update(c.userId, EXPENSES, str(e.getAsJsonObject(), "id"), c.body, true)));
            return Backend.json(Backend.wrap("expense", s.create(c.userId, EXPENSES, c.body)));
        });
        // A trip's money: the expenses and bills captured with it as their context; unlinking keeps the entry.
        b.on("GET", "/api/trips/{id}/money", c -> {
            JsonArray out = new JsonArray();
            for (String kind : new String[] {EXPENSES, "/api/bills"}) for (JsonElement e : s.list(c.userId, kind)) {
                JsonObject o = e.getAsJsonObject(), t = o.has("tripContext") && o.get("tripContext").isJsonObject() ? o.getAsJsonObject("tripContext") : null;
                if (t == null || !str(t, "tripId").equals(c.param(0))) continue;
                boolean bill = kind.equals("/api/bills");
                double amount = bill ? 0 : o.get("amount").getAsDouble();
                if (bill) for (JsonElement l : o.getAsJsonArray("items"))
                    amount += l.getAsJsonObject().get("amount").getAsDouble() * l.getAsJsonObject().get("qty").getAsInt();
                JsonObject m = new JsonObject();
                m.add("id", o.get("id"));
                m.addProperty("title", str(o, bill ? "title" : "note"));
                m.addProperty("amount", amount);
                m.addProperty("date", str(o, "spentOn"));
                m.add("placeId", t.get("placeId"));
                m.add(bill ? "billId" : "expenseId", o.get("id"));
                m.addProperty("auto", false);
                out.add(m);
            }
            return Backend.json(Backend.wrap("money", out));
        });
        b.on("DELETE", "/api/trips/{id}/money/{money}", c -> {
            for (String kind : new String[] {EXPENSES, "/api/bills"}) {
                JsonObject o = s.get(c.userId, kind, c.param(1));
                if (o == null) continue;
                o.remove("tripContext");
                s.update(c.userId, kind, c.param(1), o, false);
            }
            return Backend.json(new JsonObject());
        });
        b.on("GET", "/api/expenses/budget", c -> {
            JsonObject o = s.get(c.userId, SETTINGS, "budget");
            JsonObject out = new JsonObject();
            out.addProperty("dailyBudget", o == null ? 0 : o.get("dailyBudget").getAsInt());
            return Backend.json(out);
        });
        b.on("PUT", "/api/expenses/budget", c -> {
            JsonObject o = c.body.deepCopy();
            o.addProperty("id", "budget");
            return Backend.json(s.create(c.userId, SETTINGS, o));
        });
        // A correction leaves out what it does not change (the time unless given): fields are merged.
        b.on("PUT", "/api/expenses/{id}", c -> {
            JsonObject o = s.update(c.userId, EXPENSES, c.param(0), c.body, true);
            return o == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("expense", o));
        });
        // Categories and stores are collections under /api/expenses, whose ids the generic store would read them as.
        for (String kind : new String[] {"categories", "stores"})
            b.on("GET", EXPENSES + "/" + kind, c -> Backend.json(Backend.wrap(kind, s.list(c.userId, c.path))));
        b.on("POST", "/api/expenses/stores", c -> Backend.json(Backend.wrap("store", s.create(c.userId, c.path, c.body))));
        b.on("POST", "/api/expenses/guess", c -> Backend.json(guess(s, c.userId, str(c.body, "note"), str(c.body, "store"))));

        // Debts of a year with the payments made in it.
        b.on("GET", DEBTS, c -> {
            String year = c.query.getOrDefault("year", "");
            JsonArray payments = new JsonArray();
            for (JsonElement p : s.list(c.userId, PAYMENTS))
                if (str(p.getAsJsonObject(), "month").startsWith(year)) payments.add(p);
            JsonObject out = Backend.wrap("debts", s.list(c.userId, DEBTS));
            out.add("payments", payments);
            return Backend.json(out);
        });
        b.on("POST", DEBTS, c -> {
            JsonObject d = c.body.deepCopy();
            if (!d.has("status")) d.addProperty("status", "active");
            return Backend.json(Backend.wrap("debt", s.create(c.userId, DEBTS, d)));
        });
        // One payment per debt and month: paying again replaces it.
        b.on("POST", "/api/debts/{id}/payments", c -> {
            if (s.get(c.userId, DEBTS, c.param(0)) == null) return Backend.error(404, "not_found", "No such debt");
            JsonObject p = c.body.deepCopy();
            p.addProperty("id", c.param(0) + ":" + str(c.body, "month"));
            p.addProperty("debtId", c.param(0));
            p.addProperty("paidAt", LocalDate.now().toString());
            return Backend.json(Backend.wrap("payment", s.create(c.userId, PAYMENTS, p)));
        });

        // Checklist items that run on a day, and the ids ticked on it.
        b.on("GET", CHECKLIST, c -> {
            String date = c.query.get("date");
            JsonArray items = new JsonArray(), done = new JsonArray();
            for (JsonElement e : s.list(c.userId, CHECKLIST))
                if (runs(e.getAsJsonObject(), date)) {
                    items.add(e);
                    if (s.get(c.userId, TICKS, str(e.getAsJsonObject(), "id") + "@" + date) != null)
                        done.add(str(e.getAsJsonObject(), "id"));
                }
            JsonObject out = Backend.wrap("items", items);
            out.add("done", done);
            return Backend.json(out);
        });
        b.on("POST", CHECKLIST, c -> Backend.json(Backend.wrap("item", s.create(c.userId, CHECKLIST, c.body))));
        b.on("POST", "/api/checklist/{id}/stop", c -> {
            JsonObject f = new JsonObject();
            f.addProperty("stoppedOn", str(c.body, "date"));
            JsonObject o = s.update(c.userId, CHECKLIST, c.param(0), f, true);
            return o == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("item", o));
        });
        b.on("PUT", "/api/checklist/{id}/ticks/{date}", c -> {
            if (s.get(c.userId, CHECKLIST, c.param(0)) == null) return Backend.error(404, "not_found", "Not found");
            String key = c.param(0) + "@" + c.param(1);
            if (c.body.has("done") && !c.body.get("done").getAsBoolean()) s.remove(c.userId, TICKS, key);
            else {
                JsonObject t = new JsonObject();
                t.addProperty("id", key);
                t.addProperty("itemId", c.param(0));
                t.addProperty("date", c.param(1));
                s.create(c.userId, TICKS, t);
            }
            return Backend.json(new JsonObject());
        });

        // Each day from..to: the items that ran on it and how many of them were ticked on it.
        b.on("GET", "/api/checklist/history", c -> {
            JsonArray days = new JsonArray();
            LocalDate to = LocalDate.parse(c.query.get("to"));
            for (LocalDate d = LocalDate.parse(c.query.get("from")); !d.isAfter(to); d = d.plusDays(1)) {
                String date = d.toString();
                int total = 0, done = 0;
                for (JsonElement e : s.list(c.userId, CHECKLIST))
                    if (runs(e.getAsJsonObject(), date)) {
                        total++;
                        if (s.get(c.userId, TICKS, str(e.getAsJsonObject(), "id") + "@" + date) != null) done++;
                    }
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.addProperty("done", done);
                day.addProperty("total", total);
                days.add(day);
            }
            return Backend.json(Backend.wrap("days", days));
        });

        // A new countdown goes after the others; an edit changes the fields it sends and keeps the rest (its place).
        b.on("POST", COUNTDOWNS, c -> {
            int next = 0;
            for (JsonElement e : s.list(c.userId, COUNTDOWNS)) {
                JsonObject o = e.getAsJsonObject();
                next = Math.max(next, (int) Backend.num(o, "position") + 1);
            }
            JsonObject cd = c.body.deepCopy();
            cd.addProperty("position", next);
            return Backend.json(Backend.wrap("countdown", s.create(c.userId, COUNTDOWNS, cd)));
        });
        b.on("PUT", COUNTDOWNS + "/{id}", c -> {
            JsonObject cd = s.update(c.userId, COUNTDOWNS, c.param(0), c.body, true);
            return cd == null ? Backend.error(404, "not_found", "Not found") : Backend.json(Backend.wrap("countdown", cd));
        });

        // A day note is kept under its date; saving again replaces it, an empty one removes it.
        b.on("GET", "/api/day-notes/{date}", c -> {
            JsonObject n = s.get(c.userId, NOTES, c.param(0));
            return Backend.json(Backend.wrap("note", n == null ? new JsonObject() : n));
        });
        b.on("PUT", "/api/day-notes/{date}", c -> {
            if (str(c.body, "content").isBlank()) {
                s.remove(c.userId, NOTES, c.param(0));
                return Backend.json(new JsonObject());
            }
            JsonObject n = c.body.deepCopy();
            n.addProperty("id", c.param(0));
            n.addProperty("date", c.param(0));
            return Backend.json(Backend.wrap("note", s.create(c.userId, NOTES, n)));
        });

        // Day posts, newest first, a page at a time after the cursor (the last post's createdAt).
        b.on("GET", POSTS, c -> {
            String cursor = c.query.getOrDefault("cursor", "");
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement e : s.list(c.userId, POSTS)) all.add(e.getAsJsonObject());
            all.sort((x, y) -> str(y, "createdAt").compareTo(str(x, "createdAt")));
            JsonArray page = new JsonArray();
            String next = null;
            for (JsonObject p : all) {
                if (!cursor.isEmpty() && str(p, "createdAt").compareTo(cursor) >= 0) continue;
                if (page.size() == 20) { next = str(page.get(19).getAsJsonObject(), "createdAt"); break; }
                page.add(p);
            }
            JsonObject out = Backend.wrap("posts", page);
            out.addProperty("nextCursor", next);
            return Backend.json(out);
        });
        b.on("POST", POSTS, c -> {
            JsonObject p = c.body.deepCopy();
            p.addProperty("createdAt", java.time.Instant.now().toString());
            return Backend.json(Backend.wrap("post", s.create(c.userId, POSTS, p)));
        });
    }

    /** A checklist item runs from its start; a daily one until it is ended or stopped, any other on its start day. */
    static boolean runs(JsonObject item, String date) {
        String start = str(item, "startDate"), end = str(item, "endDate"), stopped = str(item, "stoppedOn");
        if (date.compareTo(start) < 0) return false;
        if (!stopped.isEmpty() && date.compareTo(stopped) >= 0) return false;
        if (!item.has("daily") || !item.get("daily").getAsBoolean()) return date.equals(start);
        return end.isEmpty() || date.compareTo(end) <= 0;
    }

    /** The month view: one activity per thing on a day, the kinds that show them, and holidays. */
    static JsonObject month(JsonStore s, String user, YearMonth ym) {
        String m = ym.toString();
        JsonArray acts = new JsonArray();
        // Spending: one activity per day with its total.
        Map<String, double[]> spend = new TreeMap<>();
        for (JsonElement e : s.list(user, EXPENSES)) {
            JsonObject x = e.getAsJsonObject();
            if (!str(x, "spentOn").startsWith(m)) continue;
            double[] t = spend.computeIfAbsent(str(x, "spentOn"), k -> new double[2]);
            t[0] += x.has("amount") ? x.get("amount").getAsDouble() : 0; t[1]++;
        }
        spend.forEach((day, t) -> {
            JsonObject meta = new JsonObject();
            meta.addProperty("total", t[0]);
            meta.addProperty("count", (int) t[1]);
            acts.add(activity("expense:" + day, "expense", day, null, meta));
        });
        // Debts due in the month, paid when a payment for the month exists.
        for (JsonElement e : s.list(user, DEBTS)) {
            JsonObject d = e.getAsJsonObject();
            if (!"active".equals(str(d, "status"))) continue;
            String from = str(d, "startMonth"), to = str(d, "endMonth");
            if ((!from.isEmpty() && m.compareTo(from) < 0) || (!to.isEmpty() && m.compareTo(to) > 0)) continue;
            int due = Math.min(Math.max(d.has("dueDate") ? d.get("dueDate").getAsInt() : 1, 1), ym.lengthOfMonth());
            JsonObject paid = s.get(user, PAYMENTS, str(d, "id") + ":" + m);
            JsonObject meta = new JsonObject();
            meta.addProperty("paid", paid != null);
            JsonElement amount = paid != null ? paid.get("amount") : d.get("amount");
            meta.addProperty("amount", amount == null || amount.isJsonNull() ? 0 : amount.getAsDouble());
            acts.add(activity("debt:" + str(d, "id"), "debt", ym.atDay(due).toString(), str(d, "name"), meta));
        }
        // Countdowns on their date; birthdays every year.
        for (JsonElement e : s.list(user, COUNTDOWNS)) {
            JsonObject cd = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(str(cd, "date"));
            String type = str(cd, "type");
            if ("birthday".equals(type) && date.getMonthValue() == ym.getMonthValue()
                && date.getDayOfMonth() <= ym.lengthOfMonth()) date = ym.atDay(date.getDayOfMonth());
            if (!YearMonth.from(date).equals(ym)) continue;
            acts.add(activity("countdown:" + str(cd, "id"), "birthday".equals(type) ? "birthday" : "countdown",
                date.toString(), str(cd, "name"), new JsonObject()));
        }
        // Checklist ticks, counted per day.
        Map<String, Integer> ticks = new TreeMap<>();
        for (JsonElement e : s.list(user, TICKS))
            if (str(e.getAsJsonObject(), "date").startsWith(m)) ticks.merge(str(e.getAsJsonObject(), "date"), 1, Integer::sum);
        ticks.forEach((day, n) -> {
            JsonObject meta = new JsonObject();
            meta.addProperty("done", n);
            acts.add(activity("checklist:" + day, "checklist", day, null, meta));
        });
        // Day notes run from their date to their end date.
        for (JsonElement e : s.list(user, NOTES)) {
            JsonObject n = e.getAsJsonObject();
            LocalDate from = LocalDate.parse(str(n, "date"));
            LocalDate to = str(n, "endDate").isEmpty() ? from : LocalDate.parse(str(n, "endDate"));
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
                if (YearMonth.from(d).equals(ym)) acts.add(activity("note:" + from + ":" + d, "daynote", d.toString(), str(n, "content"), new JsonObject()));
        }
        for (JsonElement e : s.list(user, POSTS)) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "date").startsWith(m)) acts.add(activity("post:" + str(p, "id"), "post", str(p, "date"), str(p, "content"), new JsonObject()));
        }
        JsonArray kinds = new JsonArray();
        String[][] k = {{"expense", "Spending", "#E0A100"}, {"debt", "Bills", "#D64545"}, {"countdown", "Countdowns", "#3A7BD5"},
            {"birthday", "Birthdays", "#C2409A"}, {"checklist", "Checklist", "#2E9E5B"}, {"daynote", "Notes", "#7A5AF8"}, {"post", "Posts", "#1A9AA8"}};
        for (String[] one : k) {
            JsonObject o = new JsonObject();
            o.addProperty("type", one[0]); o.addProperty("label", one[1]); o.addProperty("color", one[2]);
            kinds.add(o);
        }
        JsonObject out = Backend.wrap("activities", acts);
        out.add("kinds", kinds);
        out.add("holidays", new JsonObject());
        return out;
    }

    /**
     * The guess for a new expense's note: category and store of the latest expense with the same
     * note, or, for the store, the latest one whose name the note holds; amounts are the numbers
     * written in the note.
     */
    static JsonObject guess(JsonStore s, String user, String note, String store) {
        JsonObject out = new JsonObject();
        String want = note.trim().toLowerCase();
        JsonObject same = null;
        for (JsonElement e : s.list(user, EXPENSES)) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "note").trim().toLowerCase().equals(want)
                && (same == null || str(x, "spentOn").compareTo(str(same, "spentOn")) >= 0)) same = x;
        }
        if (same != null && same.has("categoryId")) out.add("categoryId", same.get("categoryId"));
        String guessed = same != null ? str(same, "store") : "";
        if (guessed.isEmpty())
            for (JsonElement e : s.list(user, "/api/expenses/stores")) {
                String name = str(e.getAsJsonObject(), "name");
                if (!name.isEmpty() && want.contains(name.toLowerCase())) guessed = name;
            }
        if (!guessed.isEmpty()) out.addProperty("store", guessed);
        out.addProperty("storeGuessed", !guessed.isEmpty() && store.isBlank());
        JsonArray amounts = new JsonArray();
        Matcher mt = Pattern.compile("\\d+(?:\\.\\d+)?").matcher(note);
        while (mt.find()) amounts.add(Double.parseDouble(mt.group()));
        out.add("amounts", amounts);
        return out;
    }

    private static JsonObject activity(String id, String type, String date, String title, JsonObject meta) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id); a.addProperty("type", type); a.addProperty("date", date);
        if (title != null && !title.isEmpty()) a.addProperty("title", title);
        a.add("meta", meta);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
