/*
 * Stand-in for the app's backend (which cannot be had): shared calendar spaces. POST
 * /api/calendar/spaces takes {space, command} and applies the command ({action, ...}) to the
 * space: create, invite, respond, member roles, leave, delete, notes with recurrence exceptions,
 * tasks. Stale versions answer conflict; the other error codes are limit, exists, archived,
 * invalid and unavailable. Every applied command bumps the space's seq, which the 15 s poll reads.
 * The chat's bill card reads a bill of a space under /api/bill-cards/{id} (each active member's even
 * share, less what their claims paid; the bill's maker paid it); a payment slip there is a plain
 * stand-in for the bank-slip reader: any image pays the sender's share once, the same image twice is
 * refused. /api/bill-receivers keeps the account's PromptPay receivers.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

final class SharedRoutes {
    private static final String PATH = "/api/calendar/spaces";
    private static final String RECEIVERS = "/api/bill-receivers";
    /** The other things of a space: command prefix to the collection that holds them. */
    private static final Map<String, String> THINGS = Map.of("list", "lists", "wish", "wishes", "saving", "savings",
        "money", "money", "bill", "bills", "trip", "trips");
    private final Map<String, JsonObject> spaces = new LinkedHashMap<>();
    private final Backend b;

    private SharedRoutes(Backend b) { this.b = b; }

    static void register(Backend b) {
        SharedRoutes r = new SharedRoutes(b);
        b.on("GET", PATH, c -> { synchronized (r) { return Backend.json(r.page(c.userId, c.query.get("space"), c.query.get("id"))); } });
        b.on("GET", PATH + "/{id}/changed", c -> {
            synchronized (r) {
                JsonObject s = r.spaces.get(c.param(0));
                JsonObject out = new JsonObject();
                out.addProperty("changed", s == null || !String.valueOf(s.get("seq").getAsLong()).equals(c.query.get("seq")));
                return Backend.json(out);
            }
        });
        b.on("POST", PATH, c -> { synchronized (r) { return r.apply(c.userId, c.body); } });
        b.on("GET", "/api/bill-cards/{id}", c -> { synchronized (r) {
            JsonObject card = r.card(c.userId, c.param(0));
            return card == null ? Backend.error(404, "unavailable", "Not found") : Backend.json(Backend.wrap("card", card));
        } });
        b.on("POST", "/api/bill-cards/{id}/slip", c -> { synchronized (r) { return r.slip(c.userId, c.param(0), str(c.body, "image")); } });
        b.on("GET", RECEIVERS, c -> r.receivers(c.userId));
        b.on("POST", RECEIVERS, c -> {
            if (str(c.body, "promptpay").isBlank()) return Backend.error(400, "invalid", "A PromptPay number is needed");
            if (c.body.get("isDefault").getAsBoolean()) r.makeDefault(c.userId, "");
            b.store.create(c.userId, RECEIVERS, c.body);
            return r.receivers(c.userId);
        });
        b.on("POST", RECEIVERS + "/{id}/default", c -> { r.makeDefault(c.userId, c.param(0)); return r.receivers(c.userId); });
        b.on("DELETE", RECEIVERS + "/{id}", c -> { b.store.remove(c.userId, RECEIVERS, c.param(0)); return r.receivers(c.userId); });
        b.on("PUT", RECEIVERS + "/settings", c -> Backend.json(b.store.create(c.userId, "bill-settings", c.body)));
        b.on("GET", PATH + "/home", c -> { synchronized (r) { return Backend.json(Backend.wrap("spaces", r.home(c.userId))); } });
    }

    private JsonObject page(String me, String spaceId, String noteId) {
        JsonArray list = new JsonArray();
        for (JsonObject s : spaces.values()) {
            JsonObject m = member(s, me);
            if (m == null || !s.get("status").getAsString().equals("active")) continue;
            String st = m.get("status").getAsString();
            if (!st.equals("active") && !st.equals("invited")) continue;
            JsonObject v = new JsonObject();
            for (String k : new String[] {"id", "name", "kind", "version", "ownershipVersion", "members"}) v.add(k, s.get(k));
            v.addProperty("status", st);
            if (st.equals("active")) v.add("role", m.get("role"));
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("spaces", list);
        JsonObject s = spaceId == null ? null : spaces.get(spaceId);
        JsonObject m = s == null ? null : member(s, me);
        if (m != null && m.get("status").getAsString().equals("active")) {
            out.add("seq", s.get("seq"));
            out.add("notes", s.get("notes"));
            out.add("tasks", s.get("tasks"));
            for (String k : THINGS.values()) out.add(k, s.get(k));
            JsonArray revisions = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("revisions"))
                if (noteId != null && noteId.equals(str(e.getAsJsonObject(), "id"))) revisions.add(e);
            out.add("revisions", revisions);
        }
        return out;
    }

    /** Home's summary of each active space: days together (couples), open tasks, notes from today on. */
    private JsonArray home(String me) {
        JsonArray out = new JsonArray();
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        for (JsonObject s : spaces.values()) {
            JsonObject m = member(s, me);
            if (m == null || !s.get("status").getAsString().equals("active") || !m.get("status").getAsString().equals("active")) continue;
            JsonObject sum = new JsonObject();
            if (s.has("relationshipOn"))
                sum.addProperty("daysTogether", ChronoUnit.DAYS.between(LocalDate.parse(str(s, "relationshipOn")), LocalDate.parse(today)));
            int open = 0;
            for (JsonElement e : s.getAsJsonArray("tasks")) if (str(e.getAsJsonObject(), "bucket").equals("open")) open++;
            sum.addProperty("unfinished", open);
            JsonArray upcoming = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("notes")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "startsOn").compareTo(today) < 0) continue;
                JsonObject u = new JsonObject();
                u.add("id", n.get("id"));
                u.add("title", n.get("title"));
                u.add("on", n.get("startsOn"));
                upcoming.add(u);
            }
            sum.add("upcoming", upcoming);
            JsonObject v = new JsonObject();
            for (String k : new String[] {"id", "name", "kind"}) v.add(k, s.get(k));
            v.add("summary", sum);
            out.add(v);
        }
        return out;
    }

    private MockResponse apply(String me, JsonObject body) {
        JsonObject cmd = body.getAsJsonObject("command");
        String action = str(cmd, "action");
        if (body.get("space") == null || body.get("space").isJsonNull()) {
            if (!action.equals("create") || str(cmd, "name").isBlank()) return Backend.error(400, "invalid", "A new space needs a name");
            JsonObject s = new JsonObject();
            s.addProperty("id", UUID.randomUUID().toString());
            s.addProperty("name", str(cmd, "name"));
            s.addProperty("kind", cmd.has("kind") ? str(cmd, "kind") : "friends");
            s.addProperty("status", "active");
            s.addProperty("version", 1);
            s.addProperty("ownershipVersion", 1);
            s.addProperty("seq", 1);
            s.add("members", new JsonArray());
            s.add("notes", new JsonArray());
            s.add("tasks", new JsonArray());
            s.add("revisions", new JsonArray());
            for (String k : THINGS.values()) s.add(k, new JsonArray());
            s.getAsJsonArray("members").add(newMember(me, "owner", "active"));
            spaces.put(s.get("id").getAsString(), s);
            return Backend.json(Backend.wrap("space", s));
        }
        JsonObject s = spaces.get(body.get("space").getAsString());
        JsonObject m = s == null ? null : member(s, me);
        if (m == null) return Backend.error(403, "forbidden", "Not a member of this space");
        if (!s.get("status").getAsString().equals("active")) return Backend.error(409, "archived", "This space was deleted");
        String status = m.get("status").getAsString(), role = m.get("role").getAsString();
        if (action.equals("respond") && status.equals("invited")) {
            m.addProperty("status", cmd.get("accept").getAsBoolean() ? "active" : "declined");
            return done(s);
        }
        if (!status.equals("active")) return Backend.error(403, "forbidden", "Not a member of this space");
        boolean owner = role.equals("owner"), editor = owner || role.equals("editor");
        switch (action) {
            case "invite": {
                if (!owner) return Backend.error(403, "forbidden", "Only the owner invites");
                String id = b.accounts.idOfHandle(str(cmd, "handle"));
                if (id == null) return Backend.error(404, "unavailable", "No user @" + str(cmd, "handle"));
                JsonObject old = member(s, id);
                if (old != null && !old.get("status").getAsString().matches("revoked|left|declined"))
                    return Backend.error(409, "exists", "Already a member");
                int count = 0;
                for (JsonElement e : s.getAsJsonArray("members"))
                    if (e.getAsJsonObject().get("status").getAsString().matches("active|invited")) count++;
                if (str(s, "kind").equals("couple") && count >= 2) return Backend.error(409, "limit", "A couple space holds two");
                if (old != null) s.getAsJsonArray("members").remove(old);
                s.getAsJsonArray("members").add(newMember(id, cmd.has("role") ? str(cmd, "role") : "editor", "invited"));
                return bump(s);
            }
            case "member": {
                JsonObject t = member(s, str(cmd, "userId"));
                String to = str(cmd, "role");
                if (!owner || t == null || t == m) return Backend.error(403, "forbidden", "Only the owner changes roles");
                if (!to.matches("editor|viewer|revoked")) return Backend.error(400, "invalid", "Unknown role");
                if (to.equals("revoked")) t.addProperty("status", "revoked"); else t.addProperty("role", to);
                return bump(s);
            }
            case "space.relationship":
                s.addProperty("relationshipOn", str(cmd, "on"));
                return done(s);
            case "leave":
                if (owner) return Backend.error(400, "invalid", "The owner deletes the space instead");
                m.addProperty("status", "left");
                return bump(s);
            case "delete":
                if (!owner) return Backend.error(403, "forbidden", "Only the owner deletes");
                if (stale(s, cmd)) return conflict();
                s.addProperty("status", "archived");
                return bump(s);
            default:
        }
        if (action.equals("reaction") || action.equals("proposal.answer")) {
            // Any member reacts to a note or task, or answers a proposed note.
            String type = str(cmd, "type");
            JsonObject t = find(s.getAsJsonArray(type.equals("task") ? "tasks" : type.equals("trip") ? "trips" : "notes"), str(cmd, "id"));
            if (t == null) return Backend.error(404, "unavailable", "Not found");
            String key = action.equals("reaction") ? "reactions" : "answers";
            if (!t.has(key)) t.add(key, new JsonObject());
            if (action.equals("proposal.answer")) t.getAsJsonObject(key).addProperty(me, str(cmd, "answer"));
            else if (cmd.get("on").getAsBoolean()) t.getAsJsonObject(key).addProperty(me, str(cmd, "emoji"));
            else t.getAsJsonObject(key).remove(me);
            return done(s);
        }
        if (!editor) return Backend.error(403, "forbidden", "Viewers cannot change this space");
        String prefix = action.substring(0, Math.max(0, action.indexOf('.')));
        if (THINGS.containsKey(prefix) || action.matches("(item|deposit|claim)\\..*")) return thing(s, cmd, action, prefix, me);
        String kind = action.startsWith("task.") ? "tasks" : "notes";
        JsonArray items = s.getAsJsonArray(kind);
        JsonObject item = find(items, str(cmd, "id"));
        switch (action) {
            case "note.create":
            case "task.create": {
                if (str(cmd, "title").isBlank()) return Backend.error(400, "invalid", "A title is needed");
                JsonObject n = cmd.deepCopy();
                n.remove("action");
                n.addProperty("id", UUID.randomUUID().toString());
                n.addProperty("spaceId", s.get("id").getAsString());
                n.addProperty("version", 1);
                if (kind.equals("tasks")) n.addProperty("bucket", "open"); else n.add("exceptions", new JsonArray());
                items.add(n);
                return revise(s, n, action, me);
            }
            case "note.delete":
            case "task.delete":
            case "entry.exception":
            case "task.complete": {
                if (item == null) return Backend.error(404, "unavailable", "Not found");
                if (stale(item, cmd)) return conflict();
                if (action.endsWith(".delete")) { items.remove(item); return revise(s, item, action, me); }
                if (action.equals("entry.exception")) item.getAsJsonArray("exceptions").add(str(cmd, "on"));
                // A repeating task that is completed comes back open, due one period later.
                else if (item.has("repeat") && !item.get("repeat").isJsonNull() && cmd.get("done").getAsBoolean())
                    item.addProperty("dueOn", java.time.LocalDate.parse(str(item, "dueOn"))
                        .plusDays(str(item, "repeat").equals("weekly") ? 7 : 1).toString());
                else item.addProperty("bucket", cmd.get("done").getAsBoolean() ? "done" : "open");
                item.addProperty("version", item.get("version").getAsInt() + 1);
                return revise(s, item, action, me);
            }
            default:
                return Backend.error(400, "invalid", "Unknown action " + action);
        }
    }

    /** Lists and their items, wishes, savings and deposits, money entries, bills and claims, trips. */
    private MockResponse thing(JsonObject s, JsonObject cmd, String action, String prefix, String me) {
        String verb = action.substring(action.indexOf('.') + 1);
        if (THINGS.containsKey(prefix)) {
            JsonArray all = s.getAsJsonArray(THINGS.get(prefix));
            if (verb.equals("create")) {
                if ((str(cmd, "title") + str(cmd, "name")).isBlank()) return Backend.error(400, "invalid", "A name is needed");
                if (cmd.has("amountMinor") && cmd.get("amountMinor").getAsLong() <= 0) return Backend.error(400, "invalid", "The amount must be above zero");
                JsonObject t = cmd.deepCopy();
                t.remove("action");
                t.addProperty("id", UUID.randomUUID().toString());
                t.addProperty("version", 1);
                t.addProperty("status", "open");
                t.addProperty("createdBy", me);
                for (String k : new String[] {"items", "deposits", "claims"}) t.add(k, new JsonArray());
                all.add(t);
                return done(s);
            }
            JsonObject t = find(all, str(cmd, "id"));
            if (t == null) return Backend.error(404, "unavailable", "Not found");
            if (stale(t, cmd)) return conflict();
            if (verb.equals("delete")) all.remove(t);
            else if (verb.equals("remind")) t.addProperty("remindedAt", java.time.Instant.now().toString());
            else if (verb.equals("void")) {
                if (str(t, "status").equals("void")) return Backend.error(409, "archived", "Already void");
                t.addProperty("status", "void");
            } else return Backend.error(400, "invalid", "Unknown action " + action);
            t.addProperty("version", t.get("version").getAsInt() + 1);
            return done(s);
        }
        // item.* lives in a list, deposit.* in a saving, claim.* in a bill: the parent is named by parentId.
        String parentKind = prefix.equals("item") ? "lists" : prefix.equals("deposit") ? "savings" : "bills";
        JsonObject parent = find(s.getAsJsonArray(parentKind), cmd.has("parentId") ? str(cmd, "parentId") : str(cmd, "billId"));
        // The bill card names a claim by its id alone.
        for (JsonElement e : s.getAsJsonArray("bills"))
            if (parent == null && prefix.equals("claim") && find(e.getAsJsonObject().getAsJsonArray("claims"), str(cmd, "id")) != null) parent = e.getAsJsonObject();
        if (parent == null) return Backend.error(404, "unavailable", "Not found");
        if (str(parent, "status").equals("void")) return Backend.error(409, "archived", "This was voided");
        JsonArray children = parent.getAsJsonArray(prefix.equals("item") ? "items" : prefix + "s");
        if (verb.equals("create") || action.equals("claim.record")) {
            JsonObject c = cmd.deepCopy();
            c.remove("action");
            c.remove("parentId");
            c.addProperty("id", UUID.randomUUID().toString());
            // A claim made by the payer waits for the bill's maker; one the maker records is confirmed.
            if (prefix.equals("claim")) c.addProperty("status", verb.equals("record") ? "confirmed" : "pending");
            if (prefix.equals("claim") && !c.has("payerId")) c.addProperty("payerId", me);
            if (prefix.equals("deposit")) {
                long saved = 0;
                for (JsonElement e : children) saved += e.getAsJsonObject().get("amountMinor").getAsLong();
                long amount = cmd.get("amountMinor").getAsLong();
                if (amount <= 0) return Backend.error(400, "invalid", "The amount must be above zero");
                if (parent.has("goalMinor") && saved + amount > parent.get("goalMinor").getAsLong()) return Backend.error(409, "limit", "Beyond the goal");
            }
            children.add(c);
        } else {
            JsonObject c = find(children, str(cmd, "id"));
            if (c == null) return Backend.error(404, "unavailable", "Not found");
            if (verb.equals("delete")) children.remove(c);
            else if (verb.equals("toggle")) c.addProperty("done", cmd.get("done").getAsBoolean());
            else if (verb.equals("confirm") || verb.equals("reject")) c.addProperty("status", verb.equals("confirm") ? "confirmed" : "rejected");
            else return Backend.error(400, "invalid", "Unknown action " + action);
        }
        parent.addProperty("version", parent.get("version").getAsInt() + 1);
        return done(s);
    }

    /** The bill card: each active member's even share (the first ones take the odd satang), less what they paid. */
    private JsonObject card(String me, String billId) {
        for (JsonObject s : spaces.values()) {
            JsonObject m = member(s, me);
            JsonObject bill = m == null || !str(m, "status").equals("active") ? null : find(s.getAsJsonArray("bills"), billId);
            if (bill == null) continue;
            JsonArray members = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("members")) if (str(e.getAsJsonObject(), "status").equals("active")) members.add(e);
            long amount = bill.get("amountMinor").getAsLong(), mine = 0;
            String owner = str(bill, "createdBy");
            JsonArray people = new JsonArray();
            for (int i = 0; i < members.size(); i++) {
                JsonObject p = members.get(i).getAsJsonObject();
                long share = amount / members.size() + (i < amount % members.size() ? 1 : 0), paid = 0;
                for (JsonElement e : bill.getAsJsonArray("claims")) {
                    JsonObject cl = e.getAsJsonObject();
                    if (str(cl, "payerId").equals(str(p, "userId")) && str(cl, "status").equals("confirmed")) paid += cl.get("amountMinor").getAsLong();
                }
                long remaining = str(p, "userId").equals(owner) ? 0 : Math.max(0, share - paid);
                if (str(p, "userId").equals(me)) mine = remaining;
                JsonObject v = new JsonObject();
                v.add("userId", p.get("userId"));
                v.add("name", p.get("handle"));
                v.addProperty("shareMinor", share);
                v.addProperty("remainingMinor", remaining);
                people.add(v);
            }
            JsonObject card = new JsonObject();
            for (String k : new String[] {"id", "title", "amountMinor", "status", "version", "claims"}) card.add(k, bill.get(k));
            card.add("spaceId", s.get("id"));
            card.addProperty("ownerId", owner);
            card.addProperty("remainingMinor", mine);
            String promptpay = str(bill, "promptpay");
            for (JsonElement e : b.store.list(owner, RECEIVERS))
                if (promptpay.isBlank() && e.getAsJsonObject().get("isDefault").getAsBoolean()) promptpay = str(e.getAsJsonObject(), "promptpay");
            if (!promptpay.isBlank()) card.addProperty("promptpay", promptpay);
            card.add("people", people);
            return card;
        }
        return null;
    }

    private MockResponse slip(String me, String billId, String image) {
        JsonObject card = card(me, billId);
        if (card == null) return Backend.error(404, "unavailable", "Not found");
        if (image.isBlank()) return Backend.error(422, "slip_unreadable", "The slip could not be read");
        String hash = Integer.toHexString(image.hashCode()) + image.length();
        JsonObject s = spaces.get(str(card, "spaceId")), bill = find(s.getAsJsonArray("bills"), billId);
        for (JsonObject o : spaces.values()) for (JsonElement e : o.getAsJsonArray("bills"))
            for (JsonElement cl : e.getAsJsonObject().getAsJsonArray("claims"))
                if (hash.equals(str(cl.getAsJsonObject(), "slip"))) return Backend.error(409, "slip_used", "This slip was sent before");
        JsonObject c = new JsonObject();
        c.addProperty("id", UUID.randomUUID().toString());
        c.addProperty("payerId", me);
        c.add("amountMinor", card.get("remainingMinor"));
        c.addProperty("status", "confirmed");
        c.addProperty("method", "slip");
        c.addProperty("slip", hash);
        bill.getAsJsonArray("claims").add(c);
        bill.addProperty("version", bill.get("version").getAsInt() + 1);
        s.addProperty("seq", s.get("seq").getAsLong() + 1);
        JsonObject out = new JsonObject();
        out.add("amountMinor", card.get("remainingMinor"));
        return Backend.json(out);
    }

    private MockResponse receivers(String me) { return Backend.json(Backend.wrap("receivers", b.store.list(me, RECEIVERS))); }

    private void makeDefault(String me, String id) {
        for (JsonElement e : b.store.list(me, RECEIVERS)) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("isDefault", str(o, "id").equals(id));
            b.store.update(me, RECEIVERS, str(o, "id"), o, false);
        }
    }

    private MockResponse revise(JsonObject s, JsonObject item, String action, String me) {
        JsonObject rev = item.deepCopy();
        rev.addProperty("action", action);
        rev.addProperty("by", me);
        s.getAsJsonArray("revisions").add(rev);
        return done(s);
    }

    private static boolean stale(JsonObject o, JsonObject cmd) {
        return cmd.has("version") && cmd.get("version").getAsInt() != o.get("version").getAsInt();
    }

    private static MockResponse conflict() { return Backend.error(409, "conflict", "Changed by someone else; reload"); }

    private static MockResponse bump(JsonObject s) {
        s.addProperty("version", s.get("version").getAsInt() + 1);
        return done(s);
    }

    private static MockResponse done(JsonObject s) {
        s.addProperty("seq", s.get("seq").getAsLong() + 1);
        return Backend.json(Backend.wrap("space", s));
    }

    private JsonObject newMember(String userId, String role, String status) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("handle", b.accounts.user(userId).get("handle").getAsString());
        m.addProperty("role", role);
        m.addProperty("status", status);
        return m;
    }

    private static JsonObject member(JsonObject s, String userId) { return find(s.getAsJsonArray("members"), userId, "userId"); }

    private static JsonObject find(JsonArray a, String id) { return find(a, id, "id"); }

    private static JsonObject find(JsonArray a, String id, String key) {
        for (JsonElement e : a) if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
