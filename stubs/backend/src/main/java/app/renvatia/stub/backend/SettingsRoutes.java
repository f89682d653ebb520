/*
 * Stand-in for the app's backend (which cannot be had): the account's app-lock PIN (set, check,
 * reset mail; only a salted hash of the PIN is kept), and /api/settings: the account's profile
 * fields, avatar, recovery address, password, and its sign-ins (sessions).
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;

final class SettingsRoutes {
    private SettingsRoutes() {}

    private static final String PASSKEY = "/api/chat/passkey";

    static void register(Backend b) {
        registerAccount(b);
        b.on("GET", PASSKEY, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("set", b.store.get(c.userId, PASSKEY, "pin") != null);
            return Backend.json(o);
        });
        b.on("PUT", PASSKEY, c -> {
            String pin = str(c.body, "pin");
            if (!pin.matches("\\d{4,8}")) return Backend.error(400, "invalid_passkey", "The PIN must be 4 to 8 digits");
            JsonObject o = new JsonObject();
            o.addProperty("id", "pin");
            o.addProperty("hash", hash(c.userId, pin));
            b.store.create(c.userId, PASSKEY, o);
            return Backend.json(new JsonObject());
        });
        b.on("POST", PASSKEY + "/verify", c -> {
            JsonObject stored = b.store.get(c.userId, PASSKEY, "pin");
            if (stored == null || !stored.get("hash").getAsString().equals(hash(c.userId, str(c.body, "pin"))))
                return Backend.error(403, "invalid_passkey", "Wrong PIN");
            return Backend.json(new JsonObject());
        });
        b.on("POST", PASSKEY + "/forgot", c -> {
            // The reset mail is kept as sent to the account's address.
            String email = b.accounts.account(c.userId).get("email").getAsString();
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("at", b.accounts.now());
            b.store.create(c.userId, c.path, mail);
            JsonArray emails = new JsonArray();
            emails.add(email);
            return Backend.json(Backend.wrap("emails", emails));
        });
    }

    /** Settings fields the account keeps and answers (besides handle, displayName, gender, avatarFile). */
    private static final String[] FIELDS = {"bio", "countryCode", "timezone", "timeFormat", "contentVisibility", "recoveryEmail", "promptpay"};

    private static void registerAccount(Backend b) {
        b.on("GET", "/api/settings/account", c -> Backend.json(account(b, c.userId)));
        b.on("PATCH", "/api/settings/account", c -> {
            String pin = str(c.body, "userPin");
            if (c.body.has("userPin")) {
                if (!pin.matches("\\d{4,12}")) return Backend.error(400, "invalid", "Choose a PIN of 4 to 12 digits");
                AdultRoutes.setPin(b, c.userId, pin);
            }
            JsonObject a = b.accounts.account(c.userId);
            synchronized (b.accounts) {
                for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                    String k = e.getKey().equals("nickname") ? "displayName" : e.getKey();
                    if (k.equals("userPin")) continue;
                    if (!k.equals("displayName") && !k.equals("gender") && !Arrays.asList(FIELDS).contains(k)) continue;
                    if (e.getValue().isJsonNull()) a.remove(k); else a.add(k, e.getValue());
                }
            }
            return Backend.json(account(b, c.userId));
        });
        b.on("POST", "/api/settings/avatar", c -> {
            JsonObject kept = b.store.create(c.userId, c.path, c.body);
            set(b, c.userId, "avatarFile", kept.get("id").getAsString() + ".jpg");
            return Backend.json(account(b, c.userId));
        });
        b.on("DELETE", "/api/settings/avatar", c -> { set(b, c.userId, "avatarFile", null); return Backend.json(account(b, c.userId)); });
        b.on("POST", "/api/settings/recovery", c -> {
            String email = str(c.body, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Backend.error(400, "invalid_email", "Enter an e-mail address");
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("at", b.accounts.now());
            b.store.create(c.userId, c.path, mail);
            set(b, c.userId, "recoveryEmail", email);
            return Backend.json(account(b, c.userId));
        });
        b.on("DELETE", "/api/settings/recovery", c -> { set(b, c.userId, "recoveryEmail", null); return Backend.json(account(b, c.userId)); });
        b.on("POST", "/api/settings/password", c -> {
            JsonObject a = b.accounts.account(c.userId);
            String next = str(c.body, "next");
            synchronized (b.accounts) {
                if (!a.get("password").getAsString().equals(str(c.body, "current"))) return Backend.error(403, "wrong_password", "The current password is wrong");
                if (next.length() < 8) return Backend.error(400, "weak_password", "The new password needs 8 characters or more");
                a.addProperty("password", next);
            }
            // Every other sign-in of the account ends.
            String mine = current(b, c);
            int revoked = 0;
            for (String s : b.accounts.sessions(c.userId)) if (!s.equals(mine) && b.accounts.revoke(c.userId, s)) revoked++;
            JsonObject o = new JsonObject();
            o.addProperty("revoked", revoked);
            return Backend.json(o);
        });
        b.on("GET", "/api/settings/sessions", c -> {
            String mine = current(b, c);
            JsonArray out = new JsonArray();
            for (String s : b.accounts.sessions(c.userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s);
                o.addProperty("current", s.equals(mine));
                out.add(o);
            }
            return Backend.json(Backend.wrap("sessions", out));
        });
        b.on("DELETE", "/api/settings/sessions/{id}", c -> b.accounts.revoke(c.userId, c.param(0))
            ? Backend.json(new JsonObject()) : Backend.error(404, "not_found", "No such session"));
    }

    /** The account as GET /api/settings/account answers it. */
    private static JsonObject account(Backend b, String userId) {
        JsonObject o = b.accounts.user(userId), a = b.accounts.account(userId);
        synchronized (b.accounts) { for (String k : FIELDS) if (a.has(k)) o.add(k, a.get(k)); }
        o.addProperty("hasPin", AdultRoutes.hasPin(b, userId));
        return o;
    }

    private static void set(Backend b, String userId, String key, String value) {
        JsonObject a = b.accounts.account(userId);
        synchronized (b.accounts) { if (value == null) a.remove(key); else a.addProperty(key, value); }
    }

    private static String current(Backend b, Backend.Call c) {
        String auth = c.request.getHeader("Authorization");
        return auth == null ? null : b.accounts.sessionOf(auth.substring(7));
    }

    private static String hash(String userId, String pin) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((userId + ":" + pin).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(d);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
