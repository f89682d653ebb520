/*
 * The chat client: conversations, messages, notices and friend requests under /api/chat, the
 * objects the screens and ChatHub read, and the account's app-lock PIN calls.
 */
package app.renvatia.net

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import java.io.InterruptedIOException

object ChatApi {
    data class Person(val id: String, val name: String, val handle: String?, val avatarUrl: String?,
                      val online: Boolean = false, val convId: String? = null)
    data class Member(val person: Person, val role: String)
    /** The signed-in account's own settings in a conversation. */
    data class Me(val pinned: Boolean, val muted: Boolean, val archived: Boolean, val lastReadSeq: Long, val wallpaper: String? = null,
                  /** The account's own standing in it: "active", or "request" while not yet answered. */
                  val status: String = "active")

    data class Conversation(
        val id: String,
        val kind: String,
        val title: String?,
        val avatarUrl: String?,
        val members: List<Member>,
        val me: Me,
        val lastMessage: Message?,
        val updatedAt: String,
        val unread: Int,
        val status: String,
    ) {
        fun others(myId: String?) = members.filter { it.person.id != myId }
        /** The title, else the other members' names. */
        fun label(myId: String?) = title?.takeIf { it.isNotBlank() }
            ?: others(myId).joinToString(", ") { it.person.name }.ifBlank { members.firstOrNull()?.person?.name.orEmpty() }
    }

    data class FileRef(val id: String, val name: String, val mime: String, val sizeBytes: Long, val kind: String,
                       val width: Int?, val height: Int?, val durationMs: Long?, val thumbUrl: String?, val url: String?)
    data class Reaction(val emoji: String, val userIds: List<String>)
    data class ReplyRef(val id: String, val senderId: String?, val kind: String, val body: String?)

    data class Message(
        val id: String,
        val seq: Long,
        val conversationId: String,
        val senderId: String?,
        val kind: String,
        val body: String?,
        val clientId: String?,
        val forwarded: Boolean,
        val meta: JSONObject,
        val createdAt: String,
        val editedAt: String?,
        val unsentAt: String?,
        val replyTo: ReplyRef?,
        val reactions: List<Reaction>,
        val file: FileRef?,
        /** Local only: waiting to be sent, or refused by the server. */
        val pending: Boolean = false,
        val failed: Boolean = false,
    )

    fun person(j: JSONObject) = Person(j.getString("id"), j.optString("name").ifBlank { j.optString("handle") },
        j.stringOrNull("handle"), j.stringOrNull("avatarUrl"), j.optBoolean("online"), j.stringOrNull("convId"))

    fun conversation(j: JSONObject): Conversation {
        val me = j.optJSONObject("me") ?: JSONObject()
        return Conversation(j.getString("id"), j.optString("kind", "dm"), j.stringOrNull("title"), j.stringOrNull("avatarUrl"),
            j.objects("members").map { Member(person(it.getJSONObject("person")), it.optString("role", "member")) },
            Me(me.optBoolean("pinned"), me.optBoolean("muted"), me.optBoolean("archived"), me.optLong("lastReadSeq"), me.stringOrNull("wallpaper"),
                me.optString("status", j.optString("status", "active"))),
            j.optJSONObject("lastMessage")?.let(::message), j.optString("updatedAt"), j.optInt("unread"),
            j.optString("status", "active"))
    }

    fun message(j: JSONObject) = Message(
        j.getString("id"), j.optLong("seq"), j.getString("conversationId"), j.stringOrNull("senderId"),
        j.optString("kind", "text"), j.stringOrNull("body"), j.stringOrNull("clientId"), j.optBoolean("forwarded"),
        j.optJSONObject("meta") ?: JSONObject(), j.optString("createdAt"), j.stringOrNull("editedAt"), j.stringOrNull("unsentAt"),
        j.optJSONObject("replyTo")?.let { ReplyRef(it.getString("id"), it.stringOrNull("senderId"), it.optString("kind"), it.stringOrNull("body")) },
        j.objects("reactions").map { r -> Reaction(r.getString("emoji"), r.optJSONArray("userIds").let { a -> List(a?.length() ?: 0) { a!!.getString(it) } }) },
        j.optJSONObject("file")?.let {
            FileRef(it.getString("id"), it.optString("name"), it.optString("mime"), it.optLong("sizeBytes"), it.optString("kind"),
                if (it.isNull("width")) null else it.optInt("width"), if (it.isNull("height")) null else it.optInt("height"),
                if (it.isNull("durationMs")) null else it.optLong("durationMs"), it.stringOrNull("thumbUrl"), it.stringOrNull("url"))
        },
    )

    /** Conversations of one list: all, requests or archived. */
    suspend fun conversationsRaw(ctx: Context, filter: String): List<JSONObject> =
        ApiClient.get(ctx, "/api/chat/conversations?filter=$filter").objects("conversations")

    /** Messages of a conversation after [afterSeq], oldest first. */
    suspend fun messages(ctx: Context, conversationId: String, afterSeq: Long = 0): List<JSONObject> =
        ApiClient.get(ctx, "/api/chat/conversations/$conversationId/messages?after=$afterSeq").objects("messages")

    /** Opens (or finds) the chat with [userIds]; a group when [group] is set. */
    suspend fun open(ctx: Context, userIds: List<String>, title: String? = null, group: Boolean = false): JSONObject =
        ApiClient.post(ctx, "/api/chat/conversations", JSONObject().put("userIds", JSONArray(userIds))
            .put("title", title ?: JSONObject.NULL).put("group", group)).getJSONObject("conversation")

    suspend fun send(ctx: Context, conversationId: String, clientId: String, kind: String, body: String?, fileId: String?,
                     replyTo: String? = null, forwardOf: String? = null, meta: JSONObject? = null): Message =
        message(ApiClient.post(ctx, "/api/chat/conversations/$conversationId/messages", JSONObject()
            .put("clientId", clientId).put("kind", kind).put("body", body ?: JSONObject.NULL)
            .put("fileId", fileId ?: JSONObject.NULL).put("replyTo", replyTo ?: JSONObject.NULL)
            .put("forwardOf", forwardOf ?: JSONObject.NULL).put("meta", meta ?: JSONObject.NULL)).getJSONObject("message"))

    /** One message named by a notice frame: {message, conversation}. */
    suspend fun notice(ctx: Context, messageId: String): JSONObject = ApiClient.get(ctx, "/api/chat/messages/$messageId")

    suspend fun markRead(ctx: Context, conversationId: String, seq: Long) {
        ApiClient.post(ctx, "/api/chat/conversations/$conversationId/read", JSONObject().put("seq", seq))
    }

    /** Changes the account's own settings of a conversation (pinned, muted, archived, wallpaper) or its title. */
    suspend fun patch(ctx: Context, conversationId: String, fields: JSONObject): Conversation =
        conversation(ApiClient.patch(ctx, "/api/chat/conversations/$conversationId", fields).getJSONObject("conversation"))

    /** The conversation's messages with a file of one tab: "media" (images, videos) or "files". */
    suspend fun media(ctx: Context, conversationId: String, tab: String): List<Message> =
        ApiClient.get(ctx, "/api/chat/conversations/$conversationId/media?tab=$tab").objects("messages").map(::message)

    /** Accepts or declines a chat request. */
    suspend fun answerRequest(ctx: Context, conversationId: String, accept: Boolean) {
        ApiClient.post(ctx, "/api/chat/conversations/$conversationId/answer", JSONObject().put("accept", accept))
    }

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
