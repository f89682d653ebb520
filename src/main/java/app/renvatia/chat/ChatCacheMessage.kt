/*
 * Turns a chat message into a JSONObject for the local cache, nesting the reply preview, the
 * reactions and the attached file.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

import org.json.JSONArray
import org.json.JSONObject

/** Serialise a Message for the local cache. */
fun ChatApi.Message.cacheJson(): JSONObject {
    return JSONObject()
        .put("id", id)
        .put("seq", seq.toString())
        .put("conversationId", conversationId)
        .put("senderId", senderId ?: JSONObject.NULL)
        .put("kind", kind)
        .put("body", body ?: JSONObject.NULL)
        .put("clientId", clientId ?: JSONObject.NULL)
        .put("forwarded", forwarded)
        .put("meta", meta)
        .put("createdAt", createdAt)
        .put("editedAt", editedAt ?: JSONObject.NULL)
        .put("unsentAt", unsentAt ?: JSONObject.NULL)
        .put("replyTo", replyTo?.let {
            // The reply keeps only id, senderId, kind and body, not the whole replied-to message.
            JSONObject().put("id", it.id).put("senderId", it.senderId ?: JSONObject.NULL)
                .put("kind", it.kind).put("body", it.body ?: JSONObject.NULL)
        } ?: JSONObject.NULL)
        .put("reactions", JSONArray(reactions.map {
            // Each reaction becomes an emoji with a userIds array, and an empty reaction list
            // gives an empty array, not null.
            JSONObject().put("emoji", it.emoji).put("userIds", JSONArray(it.userIds))
        }))
        .put("file", file?.let {
            JSONObject().put("id", it.id).put("name", it.name).put("mime", it.mime)
                .put("sizeBytes", it.sizeBytes).put("kind", it.kind)
                .put("width", it.width ?: JSONObject.NULL)
                .put("height", it.height ?: JSONObject.NULL)
                .put("durationMs", it.durationMs ?: JSONObject.NULL)
                .put("thumbUrl", it.thumbUrl ?: JSONObject.NULL)
                .put("url", it.url)
        } ?: JSONObject.NULL)
}
