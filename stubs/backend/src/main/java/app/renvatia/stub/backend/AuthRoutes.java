/*
 * Stand-in for the app's backend (which cannot be had): sign-in, token refresh, the account and
 * its settings, the app's log and crash uploads, and the APK of a published release.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class AuthRoutes {
    private AuthRoutes() {}

    static void register(Backend b) {
        Accounts accounts = b.accounts;
        b.open("POST", "/v1/auth/login", c -> {
            JsonObject a = accounts.login(str(c.body, "login").trim(), str(c.body, "password"));
            if (a == null) return Backend.error(401, "invalid_credentials", "Wrong login or password");
            String id = a.get("userId").getAsString();
            JsonObject out = accounts.issue(id);
            out.add("plan", a.get("plan"));
            out.add("user", accounts.user(id));
            return Backend.json(out);
        });
        b.open("POST", "/v1/auth/refresh", c -> {
            JsonObject pair = accounts.refresh(str(c.body, "token"));
            return pair == null ? Backend.error(401, "invalid_token", "Session expired") : Backend.json(pair);
        });
        b.on("GET", "/api/auth/me", c -> Backend.json(Backend.wrap("user", accounts.user(c.userId))));
        b.open("POST", "/api/auth/forgot", c -> {
            // Kept with the account the address belongs to; an unknown address gets the same answer.
            JsonObject a = accounts.byEmail(str(c.body, "email").trim());
            if (a != null) b.store.create(a.get("userId").getAsString(), c.path, c.body);
            return Backend.json(new JsonObject());
        });
        b.on("POST", "/api/auth/resend-verification", c -> {
            JsonObject sent = new JsonObject();
            sent.addProperty("at", accounts.now());
            b.store.create(c.userId, c.path, sent);
            return Backend.json(new JsonObject());
        });
        b.on("GET", "/api/settings/profile", c -> Backend.json(Backend.wrap("settings", settings(accounts, c.userId))));
        b.on("PATCH", "/api/settings/profile", c -> {
            JsonObject s = settings(accounts, c.userId);
            synchronized (accounts) {
                for (Map.Entry<String, JsonElement> e : c.body.entrySet()) s.add(e.getKey(), e.getValue());
            }
            return Backend.json(Backend.wrap("settings", s));
        });
        b.on("POST", "/api/app/logs", c -> {
            for (JsonElement line : c.body.has("lines") ? c.body.getAsJsonArray("lines") : new com.google.gson.JsonArray())
                if (line.isJsonObject()) b.store.create(c.userId, c.path, line.getAsJsonObject());
            return Backend.json(new JsonObject());
        });
        b.on("POST", "/api/app/crash", c -> Backend.json(Backend.wrap("crash", b.store.create(c.userId, c.path, c.body))));
        // A release that the account's /api/app/releases lists carries its APK as base64 under "apk".
        b.on("GET", "/api/app/releases/{id}/apk", c -> {
            JsonObject r = b.store.get(c.userId, "/api/app/releases", c.param(0));
            if (r == null || !r.has("apk")) return Backend.error(404, "not_found", "No such release");
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new okio.Buffer().write(java.util.Base64.getDecoder().decode(r.get("apk").getAsString())));
        });
    }

    /** The account's settings object (stored in the account, changed in place). */
    private static JsonObject settings(Accounts accounts, String userId) {
        JsonObject a = accounts.account(userId);
        synchronized (accounts) {
            if (!a.has("settings")) a.add("settings", new JsonObject());
            return a.getAsJsonObject("settings");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
