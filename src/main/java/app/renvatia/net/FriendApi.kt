/*
 * Wraps the friend and friend-invite endpoints, where each call posts JSON through ApiClient and
 * reads one field from the reply. A link made by create can be parsed offline by invitationTarget
 * into a Target. preview and accept then send that Target as handle and token. A reply without the
 * expected field throws JSONException.
 */
package app.renvatia.net

import android.content.Context

import org.json.JSONObject

import java.net.URI
import java.util.regex.Pattern

object FriendApi {
    data class Invitation(val id: String, val url: String)
    data class Target(val handle: String, val token: String)
    data class Preview(val name: String, val target: Target)

    suspend fun create(context: Context): Invitation {
        val result = ApiClient.post(context, "/api/chat/friend-invites", JSONObject())
        val invitation = result.getJSONObject("invitation")
        return Invitation(invitation.getString("id"), invitation.getString("url"))
    }

    /** Reads the handle and token out of a friend-invite link, or null if it is not one. */
    fun invitationTarget(value: String): Target? = runCatching {
        // Trimming accepts pasted text with surrounding spaces, and a malformed URI throws, which
        // runCatching turns into null.
        val uri = URI(value.trim())
        // Only a plain https link to the invite host passes, with no explicit port and no user
        // info.
        if (uri.scheme != "https" || uri.host != "invites.example" || uri.port != -1 || uri.userInfo != null) return null
        // The handle must be 3 to 30 characters starting with a lowercase letter or digit, and the
        // token exactly 43 characters; matching rawPath means percent-encoded characters never
        // match.
        val match = Pattern.compile("^/([a-z0-9][a-z0-9_-]{2,29})/friends/invite/([A-Za-z0-9_-]{43})$").matcher(uri.rawPath)
        if (!match.matches()) return null
        Target(match.group(1), match.group(2))
    }.getOrNull()

    private fun body(target: Target) = JSONObject().put("handle", target.handle).put("token", target.token)

    suspend fun preview(context: Context, target: Target): Preview {
        val result = ApiClient.post(context, "/api/chat/friend-invites/preview", body(target))
        val person = result.getJSONObject("person")
        return Preview(person.getString("name"), target)
    }

    suspend fun accept(context: Context, target: Target): String {
        val result = ApiClient.post(context, "/api/chat/friend-invites/accept", body(target))
        return result.getString("conversationId")
    }

    suspend fun unfriend(context: Context, userId: String): Int {
        val body = JSONObject().put("userId", userId)
        val removed = ApiClient.post(context, "/api/chat/friends/remove", body).getJSONObject("removed")
        // optInt gives 0 for an absent count, so a reply with only shares 2 and passes 1 returns
        // 3.
        return removed.optInt("shares") + removed.optInt("adult") + removed.optInt("spaces") + removed.optInt("passes")
    }

    suspend fun request(context: Context, handle: String): String {
        val body = JSONObject().put("handle", handle)
        val result = ApiClient.post(context, "/api/chat/friends/request", body)
        return result.getJSONObject("conversation").getString("id")
    }

    suspend fun revoke(context: Context, id: String) {
        ApiClient.delete(context, "/api/chat/friend-invites/$id")
    }
}
