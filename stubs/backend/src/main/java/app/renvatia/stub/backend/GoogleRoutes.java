/*
 * Stand-in for the app's backend (which cannot be had): sign-in with a Google ID token. The token
 * is read, not verified (the credential service is a stand-in too): its payload's e-mail finds
 * the account; an unknown e-mail gets a ticket with which the app picks a handle.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class GoogleRoutes {
    private GoogleRoutes() {}

    static void register(Backend b) {
        Accounts accounts = b.accounts;
        Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
        b.open("POST", "/v1/auth/google", c -> {
            JsonObject claims;
            try {
                String[] parts = c.body.get("idToken").getAsString().split("\\.");
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return Backend.error(401, "invalid_token", "Google sign-in failed");
            }
            String email = claims.has("email") ? claims.get("email").getAsString() : "";
            JsonObject a = accounts.byEmail(email);
            if (a != null) return signedIn(accounts, a.get("userId").getAsString());
            if (email.isEmpty()) return Backend.error(401, "invalid_token", "Google sign-in failed");
            String ticket = UUID.randomUUID().toString();
            tickets.put(ticket, claims);
            JsonObject out = new JsonObject();
            out.addProperty("ticket", ticket);
            out.addProperty("displayName", claims.has("name") ? claims.get("name").getAsString() : "");
            return Backend.json(out);
        });
        b.open("POST", "/v1/auth/google/complete", c -> {
            String handle = c.body.has("handle") ? c.body.get("handle").getAsString().trim() : "";
            JsonObject claims = tickets.get(c.body.has("ticket") ? c.body.get("ticket").getAsString() : "");
            if (claims == null) return Backend.error(401, "invalid_ticket", "Sign in with Google again");
            if (!handle.matches("[A-Za-z0-9_.]{3,30}")) return Backend.error(422, "invalid_handle", "Pick another handle");
            if (accounts.handleTaken(handle)) return Backend.error(409, "handle_taken", "That handle is taken");
            tickets.values().remove(claims);
            JsonObject a = new JsonObject();
            a.addProperty("handle", handle);
            a.addProperty("email", claims.get("email").getAsString());
            a.addProperty("password", UUID.randomUUID().toString());
            a.addProperty("displayName", c.body.has("displayName") ? c.body.get("displayName").getAsString() : handle);
            a.addProperty("plan", "free");
            a.addProperty("emailVerified", true);
            return signedIn(accounts, accounts.add(a));
        });
    }

    private static okhttp3.mockwebserver.MockResponse signedIn(Accounts accounts, String userId) {
        JsonObject out = accounts.issue(userId);
        out.add("plan", accounts.account(userId).get("plan"));
        out.add("user", accounts.user(userId));
        return Backend.json(out);
    }
}
