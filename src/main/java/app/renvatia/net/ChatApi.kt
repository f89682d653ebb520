/*
 * The chat client, only as far as attachment uploads use it: a message and its attached file.
 */
package app.renvatia.net

import org.json.JSONObject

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
}
