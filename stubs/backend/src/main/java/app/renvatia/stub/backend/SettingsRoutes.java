/*
 * Stand-in for the app's backend (which cannot be had): the account's app-lock PIN (set, check,
 * reset mail). Only a salted hash of the PIN is kept.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

final class SettingsRoutes {
    private SettingsRoutes() {}

    private static final String PASSKEY = "/api/chat/passkey";

    static void register(Backend b) {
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

    private static String hash(String userId, String pin) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((userId + ":" + pin).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(d);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
