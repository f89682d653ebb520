/*
 * Stand-in for the app's backend (which cannot be had): the adult zone's door. POST /api/play/xxx/unlock
 * sets the zone PIN (pin + newPin, 4-12 digits, both equal) when the account has none, else checks it:
 * a wrong PIN answers pin_wrong, the sixth try within 15 minutes rate_limited. A right one opens a
 * session and answers its token, which vault calls carry in x-adult-token; DELETE revokes it.
 * Only a salted hash of the PIN is kept.
 * The vault (/api/play/xxx/vault, files, folders, grants, access) answers only a call whose x-adult-token
 * names an open session of the account (else 403 adult_locked), from the account's files and folders in the
 * store; a grant offers a file to another account by handle, and accepting copies it to that account; the vault
 * lists the account's own grants until they are revoked.
 * Biometric keys (/api/play/xxx/biometric/...): a key is enrolled under the PIN with a signed one-time challenge,
 * and opens a session with a signed nonce; both signatures are verified against the stored EC public key.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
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
                MockResponse fault = pinFault(b, c.userId, stored, pin);
                if (fault != null) return fault;
            }
            return open(b, c.userId);
        });
        b.on("DELETE", UNLOCK, c -> {
            String token = c.request.getHeader("x-adult-token");
            if (token != null) b.store.remove(c.userId, SESSIONS, token);
            return Backend.json(new JsonObject());
        });
        registerVault(b);
        registerBiometric(b);
    }

    /** The account's PIN checked against [stored]: pin_wrong, after five misses in 15 minutes rate_limited; null when right. */
    private static MockResponse pinFault(Backend b, String userId, JsonObject stored, String pin) throws Exception {
        List<Long> recent = failures.computeIfAbsent(System.identityHashCode(b) + " " + userId, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        synchronized (recent) {
            recent.removeIf(t -> now - t > WINDOW_MS);
            if (recent.size() >= TRIES) return Backend.error(429, "rate_limited", "Too many tries");
            if (!stored.get("hash").getAsString().equals(hash(userId, pin))) {
                recent.add(now);
                return Backend.error(403, "pin_wrong", "Wrong PIN");
            }
            recent.clear();
        }
        return null;
    }

    /** Opens a vault session, logs the unlock and answers its token. */
    private static MockResponse open(Backend b, String userId) {
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("id", token);
        b.store.create(userId, SESSIONS, session);
        JsonObject seen = new JsonObject();
        seen.addProperty("at", System.currentTimeMillis());
        seen.addProperty("event", "unlock");
        b.store.create(userId, ACCESS, seen);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return Backend.json(out);
    }

    static final String BIO_KEYS = "/api/play/xxx/biometric/keys", NONCES = "/api/play/xxx/biometric/nonces";
    private static final long NONCE_MS = 5 * 60_000L;

    /**
     * Biometric keys: a challenge (a one-time nonce, for enrolling or for one key), enrolling a public EC key
     * under the zone PIN with the challenge signed by it, unlocking with a signed nonce (the signature is
     * verified with java.security), and, inside the session, the key list and revoking a key.
     */
    static void registerBiometric(Backend b) {
        b.on("GET", "/api/play/xxx/biometric/challenge", c -> {
            String key = c.query.getOrDefault("key", "");
            if (!key.isEmpty() && b.store.get(c.userId, BIO_KEYS, key) == null) return Backend.error(404, "bio_key_unknown", "Unknown key");
            JsonObject n = new JsonObject();
            n.addProperty("key", key);
            n.addProperty("at", System.currentTimeMillis());
            JsonObject out = new JsonObject();
            out.addProperty("nonce", b.store.create(c.userId, NONCES, n).get("id").getAsString());
            return Backend.json(out);
        });
        b.on("POST", BIO_KEYS, c -> {
            JsonObject stored = b.store.get(c.userId, PIN, "pin");
            if (stored == null) return Backend.error(400, "pin_not_set", "Set the zone PIN first");
            MockResponse fault = pinFault(b, c.userId, stored, str(c.body, "pin"));
            if (fault != null) return fault;
            String pub = str(c.body, "publicKey");
            if (!taken(b, c.userId, str(c.body, "nonce"), "") || !signed(pub, str(c.body, "nonce"), str(c.body, "signature")))
                return Backend.error(403, "signature_invalid", "The challenge is not signed by this key");
            JsonObject k = new JsonObject();
            k.addProperty("publicKey", pub);
            k.addProperty("device", c.request.getHeader("User-Agent"));
            k.addProperty("createdAt", java.time.Instant.now().toString());
            k.add("lastUsedAt", com.google.gson.JsonNull.INSTANCE);
            JsonObject out = new JsonObject();
            out.addProperty("keyId", b.store.create(c.userId, BIO_KEYS, k).get("id").getAsString());
            return Backend.json(out);
        });
        b.on("POST", "/api/play/xxx/biometric/unlock", c -> {
            String id = str(c.body, "keyId"), nonce = str(c.body, "nonce");
            JsonObject k = b.store.get(c.userId, BIO_KEYS, id);
            if (k == null) return Backend.error(404, "bio_key_unknown", "Unknown key");
            if (!taken(b, c.userId, nonce, id) || !signed(str(k, "publicKey"), nonce, str(c.body, "signature")))
                return Backend.error(403, "signature_invalid", "The nonce is not signed by this key");
            k.addProperty("lastUsedAt", java.time.Instant.now().toString());
            b.store.update(c.userId, BIO_KEYS, id, k, false);
            return open(b, c.userId);
        });
        vault(b, "GET", BIO_KEYS, c -> {
            JsonArray keys = b.store.list(c.userId, BIO_KEYS);
            keys.forEach(k -> k.getAsJsonObject().remove("publicKey"));
            return Backend.json(Backend.wrap("keys", keys));
        });
        vault(b, "DELETE", BIO_KEYS + "/{id}", c -> b.store.remove(c.userId, BIO_KEYS, c.param(0))
            ? Backend.json(new JsonObject()) : Backend.error(404, "bio_key_unknown", "Unknown key"));
    }

    /** Uses up [nonce]: true when it was issued to the account for [key] ("" when enrolling) within five minutes. */
    private static boolean taken(Backend b, String userId, String nonce, String key) {
        JsonObject n = nonce.isEmpty() ? null : b.store.get(userId, NONCES, nonce);
        if (n == null || !b.store.remove(userId, NONCES, nonce)) return false;
        return key.equals(str(n, "key")) && System.currentTimeMillis() - n.get("at").getAsLong() < NONCE_MS;
    }

    /** A SHA256withECDSA signature (Base64) of [message]'s UTF-8 bytes, by the X.509-encoded (Base64) EC key [publicKey]. */
    private static boolean signed(String publicKey, String message, String signature) {
        try {
            Base64.Decoder d = Base64.getDecoder();
            PublicKey pub = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(d.decode(publicKey)));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(pub);
            s.update(message.getBytes(StandardCharsets.UTF_8));
            return s.verify(d.decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    static final String FILES = "/api/play/xxx/files", FOLDERS = "/api/play/xxx/folders", ACCESS = "/api/play/xxx/access",
        GRANTS = "/api/play/xxx/grants", ALL = "*";

    /** The vault's routes: each runs only inside an open session of the account. */
    static void registerVault(Backend b) {
        vault(b, "GET", "/api/play/xxx/vault", c -> {
            JsonObject o = new JsonObject();
            o.add("files", b.store.list(c.userId, FILES));
            o.add("folders", b.store.list(c.userId, FOLDERS));
            JsonArray offers = new JsonArray();
            for (JsonElement g : b.store.list(ALL, GRANTS))
                if (c.userId.equals(str(g.getAsJsonObject(), "toUser")) && "pending".equals(str(g.getAsJsonObject(), "status"))) offers.add(g);
            o.add("offers", offers);
            JsonArray grants = new JsonArray();
            for (JsonElement g : b.store.list(ALL, GRANTS))
                if (c.userId.equals(str(g.getAsJsonObject(), "fromUser")) && !"revoked".equals(str(g.getAsJsonObject(), "status"))) grants.add(g);
            o.add("grants", grants);
            return Backend.json(o);
        });
        vault(b, "PATCH", FILES + "/{id}", c -> {
            JsonObject o = b.store.update(c.userId, FILES, c.param(0), c.body, true);
            return o == null ? Backend.error(404, "not_found", "Not found") : Backend.json(o);
        });
        vault(b, "POST", FILES + "/{id}/{action}", c -> {
            JsonObject f = b.store.get(c.userId, FILES, c.param(0));
            if (f == null) return Backend.error(404, "not_found", "Not found");
            switch (c.param(1)) {
                case "trash" -> f.addProperty("trashedAt", java.time.Instant.now().toString());
                case "restore" -> f.add("trashedAt", com.google.gson.JsonNull.INSTANCE);
                case "remove" -> { b.store.remove(c.userId, FILES, f.get("id").getAsString()); return Backend.json(new JsonObject()); }
                default -> { return Backend.error(400, "invalid", "Unknown action"); }
            }
            return Backend.json(b.store.update(c.userId, FILES, c.param(0), f, false));
        });
        // A vault file's original: its bytes (an upload's blob) handed out once through the relay.
        vault(b, "GET", FILES + "/{id}/original", c -> {
            JsonObject f = b.store.get(c.userId, FILES, c.param(0));
            byte[] bytes = f == null ? null : b.uploads.blobs.get(str(f, "blob"));
            if (bytes == null) return Backend.error(404, "not_found", "Not found");
            JsonObject o = new JsonObject();
            o.addProperty("name", str(f, "title"));
            o.addProperty("mime", str(f, "mime"));
            o.addProperty("size", bytes.length);
            o.addProperty("url", b.relay.offer(bytes, str(f, "mime")));
            return Backend.json(Backend.wrap("original", o));
        });
        vault(b, "DELETE", FOLDERS + "/{id}", c -> {
            if (!b.store.remove(c.userId, FOLDERS, c.param(0))) return Backend.error(404, "not_found", "Not found");
            for (JsonElement e : b.store.list(c.userId, FILES)) {
                JsonObject f = e.getAsJsonObject();
                if (c.param(0).equals(str(f, "folderId"))) { f.add("folderId", com.google.gson.JsonNull.INSTANCE); b.store.update(c.userId, FILES, str(f, "id"), f, false); }
            }
            return Backend.json(new JsonObject());
        });
        vault(b, "POST", GRANTS, c -> {
            JsonObject f = b.store.get(c.userId, FILES, str(c.body, "fileId"));
            String to = b.accounts.idOfHandle(str(c.body, "handle"));
            if (f == null || to == null || to.equals(c.userId)) return Backend.error(404, "not_found", "No such file or friend");
            JsonObject g = new JsonObject();
            g.addProperty("fileId", str(f, "id"));
            g.addProperty("title", str(f, "title"));
            g.addProperty("fromUser", c.userId);
            g.addProperty("fromHandle", b.accounts.account(c.userId).get("handle").getAsString());
            g.addProperty("toUser", to);
            g.addProperty("toHandle", b.accounts.account(to).get("handle").getAsString());
            g.addProperty("status", "pending");
            return Backend.json(b.store.create(ALL, GRANTS, g));
        });
        vault(b, "POST", GRANTS + "/{id}/{action}", c -> {
            JsonObject g = b.store.get(ALL, GRANTS, c.param(0));
            String action = c.param(1);
            boolean mine = g != null && c.userId.equals(str(g, "fromUser")), toMe = g != null && c.userId.equals(str(g, "toUser"));
            if (!(action.equals("revoke") ? mine : toMe && (action.equals("accept") || action.equals("decline"))))
                return Backend.error(404, "not_found", "Not found");
            if (action.equals("accept")) {
                JsonObject f = b.store.get(str(g, "fromUser"), FILES, str(g, "fileId"));
                if (f == null) return Backend.error(404, "not_found", "The file is gone");
                f.remove("id");
                f.remove("folderId");
                f.addProperty("fromHandle", str(g, "fromHandle"));
                b.store.create(c.userId, FILES, f);
            }
            g.addProperty("status", action.equals("accept") ? "accepted" : action.equals("decline") ? "declined" : "revoked");
            return Backend.json(b.store.update(ALL, GRANTS, c.param(0), g, false));
        });
        vault(b, "GET", ACCESS, c -> {
            long before = c.query.containsKey("before") ? Long.parseLong(c.query.get("before")) : Long.MAX_VALUE;
            List<JsonObject> seen = new ArrayList<>();
            for (JsonElement e : b.store.list(c.userId, ACCESS))
                if (e.getAsJsonObject().get("at").getAsLong() < before) seen.add(e.getAsJsonObject());
            seen.sort((x, y) -> Long.compare(y.get("at").getAsLong(), x.get("at").getAsLong()));
            JsonArray page = new JsonArray();
            seen.stream().limit(PAGE).forEach(page::add);
            JsonObject o = new JsonObject();
            o.add("entries", page);
            if (seen.size() > PAGE) o.addProperty("next", seen.get(PAGE - 1).get("at").getAsLong());
            return Backend.json(o);
        });
    }

    private static final int PAGE = 20;

    private static void vault(Backend b, String method, String pattern, Backend.Handler h) {
        b.on(method, pattern, c -> {
            MockResponse no = locked(b, c);
            return no != null ? no : h.handle(c);
        });
    }

    /** 403 adult_locked unless the call's x-adult-token names an open session of the account; null when it does. */
    static MockResponse locked(Backend b, Backend.Call c) {
        String token = c.request.getHeader("x-adult-token");
        return token == null || b.store.get(c.userId, SESSIONS, token) == null ? Backend.error(403, "adult_locked", "The vault is locked") : null;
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
