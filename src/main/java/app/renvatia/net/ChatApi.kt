/*
 * The chat client, only as far as attachment uploads use it: a message and its attached file.
 */
package app.renvatia.net

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.io.InterruptedIOException

object ChatApi {
    data class FileRef(val url: String?)

    data class Message(
        val id: String,
        val conversationId: String,
        val senderId: String?,
        val kind: String,
        val clientId: String?,
        val meta: JSONObject?,
        val file: FileRef?,
    )

    /** A conversation as far as notices use it (the chat part holds its full form). */
    data class Conversation(val id: String, val kind: String)

    /** Whether the account has an app-lock PIN on the server. */
    suspend fun passkeySet(ctx: Context): Boolean = ApiClient.get(ctx, "/api/chat/passkey").optBoolean("set")

    suspend fun setPasskey(ctx: Context, pin: String) {
        ApiClient.put(ctx, "/api/chat/passkey", JSONObject().put("pin", pin))
    }

    /** Asks for the reset mail; the addresses it went to. */
    suspend fun forgotPasskey(ctx: Context): List<String> {
        val emails = ApiClient.post(ctx, "/api/chat/passkey/forgot").optJSONArray("emails")
        return List(emails?.length() ?: 0) { emails!!.getString(it) }
    }

    /** A wrong PIN is a 403; no answer within [timeoutMs] is an IOException. */
    suspend fun verifyPasskey(ctx: Context, pin: String, timeoutMs: Long) {
        withTimeoutOrNull(timeoutMs) { ApiClient.post(ctx, "/api/chat/passkey/verify", JSONObject().put("pin", pin)) }
            ?: throw InterruptedIOException("passkey check timed out")
    }
}
