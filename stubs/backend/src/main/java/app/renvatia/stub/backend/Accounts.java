/*
 * Stand-in for the app's backend (which cannot be had): the accounts one can sign in with, read
 * from accounts.json, and the access and refresh tokens handed out to them.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    public static final long ACCESS_TTL_S = 900;
    public static final long REFRESH_TTL_S = 30L * 24 * 3600;

    /** [session]: the sign-in the token belongs to (kept across refreshes). */
    private record Token(String userId, long expiresAt, String session) {}

    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, Token> access = new ConcurrentHashMap<>();
    private final Map<String, Token> refresh = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile long offsetMs;

    Accounts(InputStream json) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            byId.put(a.get("userId").getAsString(), a);
        }
    }

    /** The stand-in's clock: wall time plus what {@link #advanceClock} added. */
    public long now() { return System.currentTimeMillis() + offsetMs; }

    /** Lets time pass for the tokens (access tokens live 15 minutes, refresh tokens 30 days). */
    public void advanceClock(long seconds) { offsetMs += seconds * 1000; }

    /** The account by handle or e-mail (either case) whose password matches, else null. */
    public synchronized JsonObject login(String login, String password) {
        for (JsonObject a : byId.values()) {
            boolean named = login.equalsIgnoreCase(a.get("handle").getAsString())
                || login.equalsIgnoreCase(a.get("email").getAsString());
            if (named && a.get("password").getAsString().equals(password)) return a;
        }
        return null;
    }

    public synchronized JsonObject account(String userId) { return byId.get(userId); }

    /** The account whose e-mail this is, else null. */
    public synchronized JsonObject byEmail(String email) {
        for (JsonObject a : byId.values()) if (a.get("email").getAsString().equalsIgnoreCase(email)) return a;
        return null;
    }

    /** Whether a handle is taken (either case). */
    public synchronized boolean handleTaken(String handle) {
        for (JsonObject a : byId.values()) if (a.get("handle").getAsString().equalsIgnoreCase(handle)) return true;
        return false;
    }

    /** The id of the account with this handle (either case), else null. */
    public synchronized String idOfHandle(String handle) {
        for (Map.Entry<String, JsonObject> e : byId.entrySet())
            if (e.getValue().get("handle").getAsString().equalsIgnoreCase(handle)) return e.getKey();
        return null;
    }

    /** Adds a new account (e.g. a first Google sign-in) and returns its id. */
    public synchronized String add(JsonObject account) {
        String id = "u-" + token().substring(0, 12);
        account.addProperty("userId", id);
        byId.put(id, account);
        return id;
    }

    /** A fresh token pair for the account: {accessToken, refreshToken, expiresIn}. */
    public JsonObject issue(String userId) { return issue(userId, token().substring(0, 16)); }

    private JsonObject issue(String userId, String session) {
        String a = token(), r = token();
        access.put(a, new Token(userId, now() + ACCESS_TTL_S * 1000, session));
        refresh.put(r, new Token(userId, now() + REFRESH_TTL_S * 1000, session));
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", a);
        out.addProperty("refreshToken", r);
        out.addProperty("expiresIn", ACCESS_TTL_S);
        return out;
    }

    /** The account of a live access token, else null. */
    public String userOf(String accessToken) {
        Token t = accessToken == null ? null : access.get(accessToken);
        return t != null && t.expiresAt > now() ? t.userId : null;
    }

    /** Rotates a live refresh token into a new pair; null when it is unknown or expired. */
    public JsonObject refresh(String refreshToken) {
        Token t = refreshToken == null ? null : refresh.remove(refreshToken);
        if (t == null || t.expiresAt <= now()) return null;
        return issue(t.userId, t.session);
    }

    /** The sign-in of a live access token, else null. */
    public String sessionOf(String accessToken) {
        Token t = accessToken == null ? null : access.get(accessToken);
        return t != null && t.expiresAt > now() ? t.session : null;
    }

    /** The account's live sign-ins (by their refresh tokens). */
    public java.util.Set<String> sessions(String userId) {
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        refresh.values().forEach(t -> { if (t.userId.equals(userId) && t.expiresAt > now()) out.add(t.session); });
        return out;
    }

    /** Ends one sign-in of the account: its tokens stop working. */
    public boolean revoke(String userId, String session) {
        boolean had = refresh.values().removeIf(t -> t.userId.equals(userId) && t.session.equals(session));
        access.values().removeIf(t -> t.userId.equals(userId) && t.session.equals(session));
        return had;
    }

    /** The public part of an account, as the app reads it under "user". */
    public synchronized JsonObject user(String userId) {
        JsonObject a = byId.get(userId), u = new JsonObject();
        for (String k : new String[] {"userId", "handle", "email", "displayName", "emailVerified", "avatarFile", "gender"})
            if (a.has(k)) u.add(k, a.get(k));
        return u;
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
