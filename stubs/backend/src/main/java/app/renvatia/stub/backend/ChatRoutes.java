/*
 * Stand-in for the app's backend (which cannot be had): chat. Conversations and messages live in
 * one store shared by all accounts; each member sees a conversation with its own settings (pinned,
 * muted, archived, read up to). A message posted over REST gets the conversation's next seq and is
 * announced as a notice frame {eventType, messageId, conversationId, notificationEligible} on the
 * chat WebSocket (/api/chat/ws) of every member, which then fetches it. Friends come from invite
 * links (create, preview, accept, revoke), requests by handle (answered in the conversation), and
 * unfriend; device notices land in the account's "notifications" conversation. Call signalling frames
 * ("call.*") sent on a socket are relayed to the call's other members.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class ChatRoutes {
    private static final String ALL = "*";
    private static final String CONVS = "/api/chat/conversations", MSGS = "/api/chat/messages",
        INVITES = "/api/chat/friend-invites", FRIENDS = "/api/chat/friends";

    private final Backend b;
    /** Open sockets by account. */
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The conversation of each call, by callId. */
    private final Map<String, String> calls = new ConcurrentHashMap<>();

    private ChatRoutes(Backend b) { this.b = b; }

    static void register(Backend b) {
        ChatRoutes r = new ChatRoutes(b);
        // The token is checked here, so a stale one gets close code 4401 (the app refreshes it).
        b.open("GET", "/api/chat/ws", c -> {
            String auth = c.request.getHeader("Authorization");
            String user = auth != null && auth.startsWith("Bearer ") ? b.accounts.userOf(auth.substring(7)) : null;
            return new MockResponse().withWebSocketUpgrade(r.listener(user));
        });
        b.on("GET", CONVS, c -> {
            String filter = c.query.getOrDefault("filter", "all");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.store.list(ALL, CONVS)) {
                JsonObject conv = e.getAsJsonObject();
                if (!isMember(conv, c.userId)) continue;
                boolean incoming = conv.has("requestFrom") && !conv.get("requestFrom").getAsString().equals(c.userId);
                boolean archived = mine(conv, c.userId).get("archived").getAsBoolean();
                if (filter.equals("requests") ? incoming : filter.equals("archived") ? archived : !incoming && !archived)
                    out.add(r.view(conv, c.userId));
            }
            return Backend.json(Backend.wrap("conversations", out));
        });
        b.on("POST", CONVS, c -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : c.body.getAsJsonArray("userIds")) ids.add(e.getAsString());
            for (String id : ids) if (b.accounts.account(id) == null) return Backend.error(404, "not_found", "No user " + id);
            boolean group = c.body.has("group") && c.body.get("group").getAsBoolean();
            JsonObject conv = group ? null : r.dm(c.userId, ids.get(0));
            if (conv == null) {
                ids.add(0, c.userId);
                conv = r.create(group ? "group" : "dm", ids, c.body.has("title") && !c.body.get("title").isJsonNull() ? c.body.get("title").getAsString() : null);
            }
            return Backend.json(Backend.wrap("conversation", r.view(conv, c.userId)));
        });
        b.on("PATCH", CONVS + "/{id}", c -> {
            JsonObject conv = r.conv(c.param(0), c.userId);
            if (conv == null) return Backend.error(404, "not_found", "Not found");
            JsonObject me = mine(conv, c.userId);
            for (String k : new String[] {"pinned", "muted", "archived", "wallpaper"}) if (c.body.has(k)) me.add(k, c.body.get(k));
            if (c.body.has("title")) conv.add("title", c.body.get("title"));
            b.store.update(ALL, CONVS, conv.get("id").getAsString(), conv, false);
            return Backend.json(Backend.wrap("conversation", r.view(conv, c.userId)));
        });
        b.on("GET", CONVS + "/{id}/messages", c -> {
            if (r.conv(c.param(0), c.userId) == null) return Backend.error(404, "not_found", "Not found");
            long after = Long.parseLong(c.query.getOrDefault("after", "0"));
            JsonArray out = new JsonArray();
            for (JsonObject m : r.messages(c.param(0))) if (m.get("seq").getAsLong() > after) out.add(m);
            return Backend.json(Backend.wrap("messages", out));
        });
        b.on("POST", CONVS + "/{id}/messages", c -> {
            JsonObject conv = r.conv(c.param(0), c.userId);
            if (conv == null) return Backend.error(404, "not_found", "Not found");
            String body = str(c.body, "body");
            if (str(c.body, "kind").equals("text") && body.isBlank()) return Backend.error(400, "empty", "Message is empty");
            return Backend.json(Backend.wrap("message", r.post(conv, c.userId, c.body)));
        });
        // The room's messages with a file: tab "media" gives images and videos, any other tab the rest.
        b.on("GET", CONVS + "/{id}/media", c -> {
            if (r.conv(c.param(0), c.userId) == null) return Backend.error(404, "not_found", "Not found");
            boolean media = c.query.getOrDefault("tab", "media").equals("media");
            JsonArray out = new JsonArray();
            for (JsonObject m : r.messages(c.param(0))) {
                if (!m.has("file")) continue;
                String kind = str(m.getAsJsonObject("file"), "kind");
                if (media == (kind.equals("image") || kind.equals("video"))) out.add(m);
            }
            return Backend.json(Backend.wrap("messages", out));
        });
        b.on("POST", CONVS + "/{id}/read", c -> {
            JsonObject conv = r.conv(c.param(0), c.userId);
            if (conv == null) return Backend.error(404, "not_found", "Not found");
            mine(conv, c.userId).addProperty("lastReadSeq", c.body.get("seq").getAsLong());
            b.store.update(ALL, CONVS, c.param(0), conv, false);
            return Backend.json(new JsonObject());
        });
        b.on("POST", CONVS + "/{id}/answer", c -> {
            JsonObject conv = r.conv(c.param(0), c.userId);
            if (conv == null || !conv.has("requestFrom") || conv.get("requestFrom").getAsString().equals(c.userId))
                return Backend.error(404, "not_found", "No request");
            String from = conv.remove("requestFrom").getAsString();
            if (c.body.get("accept").getAsBoolean()) r.befriend(from, c.userId);
            else mine(conv, c.userId).addProperty("archived", true);
            b.store.update(ALL, CONVS, c.param(0), conv, false);
            return Backend.json(Backend.wrap("conversation", r.view(conv, c.userId)));
        });
        b.on("GET", MSGS + "/{id}", c -> {
            JsonObject m = b.store.get(ALL, MSGS, c.param(0));
            JsonObject conv = m == null ? null : r.conv(m.get("conversationId").getAsString(), c.userId);
            if (conv == null) return Backend.error(404, "not_found", "Not found");
            JsonObject out = Backend.wrap("message", m);
            out.add("conversation", r.view(conv, c.userId));
            return Backend.json(out);
        });
        // A device notice goes into the account's notice centre once per key.
        b.on("POST", "/api/chat/notices", c -> {
            JsonObject conv = null;
            for (JsonElement e : b.store.list(ALL, CONVS)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("kind").getAsString().equals("notifications") && isMember(o, c.userId)) conv = o;
            }
            if (conv == null) conv = r.create("notifications", List.of(c.userId), null);
            for (JsonObject m : r.messages(conv.get("id").getAsString()))
                if (m.getAsJsonObject("meta").getAsJsonObject("notice").get("key").getAsString().equals(str(c.body, "key")))
                    return Backend.json(Backend.wrap("message", m));
            JsonObject msg = new JsonObject();
            msg.addProperty("kind", "notice");
            msg.addProperty("body", str(c.body, "title") + "\n" + str(c.body, "text"));
            JsonObject notice = c.body.deepCopy();
            notice.addProperty("type", str(c.body, "kind"));
            msg.add("meta", Backend.wrap("notice", notice));
            return Backend.json(Backend.wrap("message", r.post(conv, c.userId, msg)));
        });

        b.on("POST", INVITES, c -> {
            byte[] t = new byte[32];
            r.random.nextBytes(t);
            String handle = b.accounts.user(c.userId).get("handle").getAsString(), token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
            JsonObject inv = new JsonObject();
            inv.addProperty("userId", c.userId);
            inv.addProperty("token", token);
            inv.addProperty("url", "https://invites.example/" + handle + "/friends/invite/" + token);
            JsonObject saved = b.store.create(ALL, INVITES, inv);
            saved.remove("token");
            return Backend.json(Backend.wrap("invitation", saved));
        });
        b.on("POST", INVITES + "/preview", c -> {
            JsonObject inv = r.invite(c.body);
            if (inv == null) return Backend.error(404, "invite_not_found", "This invite is no longer valid");
            return Backend.json(Backend.wrap("person", r.person(inv.get("userId").getAsString())));
        });
        b.on("POST", INVITES + "/accept", c -> {
            JsonObject inv = r.invite(c.body);
            if (inv == null) return Backend.error(404, "invite_not_found", "This invite is no longer valid");
            String from = inv.get("userId").getAsString();
            if (from.equals(c.userId)) return Backend.error(400, "own_invite", "This is your own invite");
            r.befriend(from, c.userId);
            JsonObject conv = r.dm(c.userId, from);
            if (conv == null) conv = r.create("dm", List.of(from, c.userId), null);
            return Backend.json(Backend.wrap("conversationId", new com.google.gson.JsonPrimitive(conv.get("id").getAsString())));
        });
        b.on("DELETE", INVITES + "/{id}", c -> {
            JsonObject inv = b.store.get(ALL, INVITES, c.param(0));
            if (inv == null || !inv.get("userId").getAsString().equals(c.userId)) return Backend.error(404, "not_found", "Not found");
            b.store.remove(ALL, INVITES, c.param(0));
            return Backend.json(new JsonObject());
        });
        b.on("POST", FRIENDS + "/request", c -> {
            String to = b.accounts.idOfHandle(str(c.body, "handle").replaceFirst("^@", ""));
            if (to == null) return Backend.error(404, "not_found", "No user @" + str(c.body, "handle"));
            if (to.equals(c.userId)) return Backend.error(400, "self", "That is you");
            JsonObject conv = r.dm(c.userId, to);
            if (conv == null) {
                conv = r.create("dm", List.of(c.userId, to), null);
                if (!r.friends(c.userId, to)) {
                    conv.addProperty("requestFrom", c.userId);
                    b.store.update(ALL, CONVS, conv.get("id").getAsString(), conv, false);
                }
            }
            return Backend.json(Backend.wrap("conversation", r.view(conv, c.userId)));
        });
        b.on("POST", FRIENDS + "/remove", c -> {
            String other = str(c.body, "userId");
            if (!b.store.remove(ALL, FRIENDS, pair(c.userId, other))) return Backend.error(404, "not_found", "Not a friend");
            JsonObject removed = new JsonObject();
            for (String k : new String[] {"shares", "adult", "spaces", "passes"}) removed.addProperty(k, 0);
            return Backend.json(Backend.wrap("removed", removed));
        });
    }

    private WebSocketListener listener(String user) {
        return new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                if (user == null) { ws.close(4401, "unauthorized"); return; }
                sockets.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(ws);
                JsonObject hello = new JsonObject();
                hello.addProperty("type", "hello");
                ws.send(hello.toString());
            }
            @Override public void onMessage(WebSocket ws, String text) { if (user != null) relayCall(user, text); }
            @Override public void onClosing(WebSocket ws, int code, String reason) { drop(ws); ws.close(code, reason); }
            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { drop(ws); }
            private void drop(WebSocket ws) { if (user != null) sockets.getOrDefault(user, Set.of()).remove(ws); }
        };
    }

    /**
     * Call signalling: a "call.*" frame from [from] goes, marked with its sender, to its "to", else to the
     * other members of the call's conversation (named by the invite, remembered by callId).
     */
    private void relayCall(String from, String text) {
        JsonObject f = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        if (!str(f, "t").startsWith("call.")) return;
        if (f.has("conversationId")) calls.put(str(f, "callId"), str(f, "conversationId"));
        JsonObject conv = conv(calls.getOrDefault(str(f, "callId"), ""), from);
        if (conv == null) return;
        f.addProperty("from", from);
        for (JsonElement id : conv.getAsJsonArray("memberIds")) {
            String member = id.getAsString();
            if (member.equals(from) || f.has("to") && !str(f, "to").equals(member)) continue;
            for (WebSocket ws : sockets.getOrDefault(member, Set.of())) ws.send(f.toString());
        }
    }

    /** Stores a message with the conversation's next seq and tells every member's sockets. */
    private synchronized JsonObject post(JsonObject conv, String sender, JsonObject in) {
        String convId = conv.get("id").getAsString(), clientId = str(in, "clientId");
        conv = b.store.get(ALL, CONVS, convId);
        // A resend of a message the server already has (same client id) gets the stored copy.
        if (!clientId.isEmpty()) for (JsonObject m : messages(convId))
            if (clientId.equals(str(m, "clientId")) && sender.equals(str(m, "senderId"))) return m;
        long seq = conv.get("seq").getAsLong() + 1;
        JsonObject m = new JsonObject();
        m.addProperty("seq", seq);
        m.addProperty("conversationId", convId);
        m.addProperty("senderId", sender);
        m.addProperty("kind", in.has("kind") ? str(in, "kind") : "text");
        for (String k : new String[] {"body", "clientId", "meta", "replyTo"}) if (in.has(k) && !in.get(k).isJsonNull()) m.add(k, in.get(k));
        // An uploaded file of the sender's goes with the message; a forwarded one is the file of a message they can see.
        JsonObject f = b.store.get(sender, DriveRoutes.FILES, str(in, "fileId"));
        for (JsonElement e : b.store.list(ALL, MSGS)) {
            JsonObject o = e.getAsJsonObject();
            if (f == null && o.has("file") && str(o.getAsJsonObject("file"), "id").equals(str(in, "fileId"))
                && conv(str(o, "conversationId"), sender) != null) m.add("file", o.get("file"));
        }
        if (f != null) {
            JsonObject file = new JsonObject();
            for (String k : new String[] {"id", "name", "mime", "kind"}) file.add(k, f.get(k));
            file.add("sizeBytes", f.get("size"));
            m.add("file", file);
        }
        m.addProperty("forwarded", in.has("forwardOf") && !in.get("forwardOf").isJsonNull());
        m.addProperty("createdAt", Instant.ofEpochMilli(b.accounts.now()).toString());
        m = b.store.create(ALL, MSGS, m);
        conv.addProperty("seq", seq);
        conv.addProperty("updatedAt", m.get("createdAt").getAsString());
        b.store.update(ALL, CONVS, convId, conv, false);
        for (JsonElement id : conv.getAsJsonArray("memberIds")) {
            String member = id.getAsString();
            JsonObject frame = new JsonObject();
            frame.addProperty("eventType", "message.new");
            frame.addProperty("messageId", m.get("id").getAsString());
            frame.addProperty("conversationId", convId);
            frame.addProperty("notificationEligible", !member.equals(sender) && !mine(conv, member).get("muted").getAsBoolean());
            for (WebSocket ws : sockets.getOrDefault(member, Set.of())) ws.send(frame.toString());
        }
        return m;
    }

    private JsonObject create(String kind, List<String> members, String title) {
        JsonObject conv = new JsonObject(), settings = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : members) {
            ids.add(id);
            JsonObject s = new JsonObject();
            s.addProperty("pinned", false); s.addProperty("muted", false); s.addProperty("archived", false); s.addProperty("lastReadSeq", 0);
            settings.add(id, s);
        }
        conv.addProperty("kind", kind);
        if (title != null) conv.addProperty("title", title);
        conv.add("memberIds", ids);
        conv.add("settings", settings);
        conv.addProperty("seq", 0);
        conv.addProperty("updatedAt", Instant.ofEpochMilli(b.accounts.now()).toString());
        return b.store.create(ALL, CONVS, conv);
    }

    /** The conversation as [user] sees it. */
    private JsonObject view(JsonObject conv, String user) {
        JsonObject v = new JsonObject(), me = mine(conv, user);
        String id = conv.get("id").getAsString();
        v.addProperty("id", id);
        v.add("kind", conv.get("kind"));
        if (conv.has("title")) v.add("title", conv.get("title"));
        JsonArray members = new JsonArray();
        for (JsonElement m : conv.getAsJsonArray("memberIds")) members.add(Backend.wrap("person", person(m.getAsString())));
        v.add("members", members);
        v.add("me", me);
        v.add("updatedAt", conv.get("updatedAt"));
        v.addProperty("status", conv.has("requestFrom") ? "request" : "active");
        int unread = 0;
        JsonObject last = null;
        for (JsonObject m : messages(id)) {
            last = m;
            if (m.get("seq").getAsLong() > me.get("lastReadSeq").getAsLong() && !user.equals(str(m, "senderId"))) unread++;
        }
        if (last != null) v.add("lastMessage", last);
        v.addProperty("unread", unread);
        return v;
    }

    private JsonObject person(String userId) {
        JsonObject u = b.accounts.user(userId), p = new JsonObject();
        p.addProperty("id", userId);
        p.add("handle", u.get("handle"));
        p.add("name", u.has("displayName") ? u.get("displayName") : u.get("handle"));
        p.addProperty("online", !sockets.getOrDefault(userId, Set.of()).isEmpty());
        return p;
    }

    /** Whether the file goes with a message of a chat the account is in (a voice note or an attachment it may open). */
    static boolean inChatOf(Backend b, String user, String fileId) {
        ChatRoutes r = new ChatRoutes(b);
        for (JsonElement e : b.store.list(ALL, MSGS)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("file") && fileId.equals(str(o.getAsJsonObject("file"), "id")) && r.conv(str(o, "conversationId"), user) != null) return true;
        }
        return false;
    }

    /** The conversation if [user] is in it. */
    private JsonObject conv(String id, String user) {
        JsonObject conv = b.store.get(ALL, CONVS, id);
        return conv != null && isMember(conv, user) ? conv : null;
    }

    /** The one-to-one chat of two accounts, if there is one. */
    private JsonObject dm(String a, String other) {
        for (JsonElement e : b.store.list(ALL, CONVS)) {
            JsonObject conv = e.getAsJsonObject();
            if (conv.get("kind").getAsString().equals("dm") && isMember(conv, a) && isMember(conv, other)) return conv;
        }
        return null;
    }

    private List<JsonObject> messages(String convId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.list(ALL, MSGS))
            if (e.getAsJsonObject().get("conversationId").getAsString().equals(convId)) out.add(e.getAsJsonObject());
        out.sort((x, y) -> Long.compare(x.get("seq").getAsLong(), y.get("seq").getAsLong()));
        return out;
    }

    private JsonObject invite(JsonObject body) {
        for (JsonElement e : b.store.list(ALL, INVITES)) {
            JsonObject inv = e.getAsJsonObject();
            if (inv.get("token").getAsString().equals(str(body, "token"))
                && b.accounts.user(inv.get("userId").getAsString()).get("handle").getAsString().equalsIgnoreCase(str(body, "handle"))) return inv;
        }
        return null;
    }

    private void befriend(String a, String other) {
        JsonObject f = new JsonObject();
        f.addProperty("id", pair(a, other));
        b.store.create(ALL, FRIENDS, f);
    }

    private boolean friends(String a, String other) { return b.store.get(ALL, FRIENDS, pair(a, other)) != null; }

    private static String pair(String a, String other) { return a.compareTo(other) < 0 ? a + "|" + other : other + "|" + a; }

    private static boolean isMember(JsonObject conv, String user) {
        for (JsonElement e : conv.getAsJsonArray("memberIds")) if (e.getAsString().equals(user)) return true;
        return false;
    }

    private static JsonObject mine(JsonObject conv, String user) { return conv.getAsJsonObject("settings").getAsJsonObject(user); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
