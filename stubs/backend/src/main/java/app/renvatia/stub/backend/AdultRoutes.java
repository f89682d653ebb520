/*
 * Stand-in for the app's backend (which cannot be had): the adult zone's door. POST /api/play/xxx/unlock
 * sets the zone PIN (pin + newPin, 4-12 digits, both equal) when the account has none, else checks it:
 * a wrong PIN answers pin_wrong, the sixth try within 15 minutes rate_limited. A right one opens a
 * session and answers its token, which vault calls carry in x-adult-token; DELETE revokes it.
 * Only a salted hash of the PIN is kept.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AdultRoutes {
    static final String UNLOCK = "/api/play/xxx/unlock", PIN = "/api/play/xxx/pin", SESSIONS = "/api/play/xxx/sessions";
    private static final int TRIES = 5;
    private static final long WINDOW_MS = 15 * 60_000L;

    /** Failed tries per backend and account. */
    private static final Map<String, List<Long>> failures = new ConcurrentHashMap<>();

    private AdultRoutes() {}

    static void register(Backend b) {
        b.on("POST", UNLOCK, c -> {
            String pin = str(c.body, "pin"), newPin = str(c.body, "newPin");
            JsonObject stored = b.store.get(c.userId, PIN, "pin");
            if (stored == null) {
                if (newPin.isEmpty() || !pin.matches("\\d{4,12}")) return Backend.error(400, "invalid", "Choose a PIN of 4 to 12 digits");
                if (!pin.equals(newPin)) return Backend.error(400, "pin_mismatch", "The PINs differ");
                setPin(b, c.userId, pin);
            } else {
                List<Long> recent = failures.computeIfAbsent(System.identityHashCode(b) + " " + c.userId, k -> new ArrayList<>());
                long now = System.currentTimeMillis();
                synchronized (recent) {
                    recent.removeIf(t -> now - t > WINDOW_MS);
                    if (recent.size() >= TRIES) return Backend.error(429, "rate_limited", "Too many tries");
                    if (!stored.get("hash").getAsString().equals(hash(c.userId, pin))) {
                        recent.add(now);
                        return Backend.error(403, "pin_wrong", "Wrong PIN");
                    }
                    recent.clear();
                }
            }
            String token = UUID.randomUUID().toString();
            JsonObject session = new JsonObject();
            session.addProperty("id", token);
            b.store.create(c.userId, SESSIONS, session);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            return Backend.json(out);
        });
        b.on("DELETE", UNLOCK, c -> {
            String token = c.request.getHeader("x-adult-token");
            if (token != null) b.store.remove(c.userId, SESSIONS, token);
            return Backend.json(new JsonObject());
        });
    }

    /** Whether the account has set the zone PIN. */
    static boolean hasPin(Backend b, String userId) { return b.store.get(userId, PIN, "pin") != null; }

    /** Sets (or replaces) the zone PIN; only its salted hash is kept. */
    static void setPin(Backend b, String userId, String pin) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("id", "pin");
        o.addProperty("hash", hash(userId, pin));
        b.store.create(userId, PIN, o);
    }

    private static String hash(String userId, String pin) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(("xxx:" + userId + ":" + pin).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(d);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
