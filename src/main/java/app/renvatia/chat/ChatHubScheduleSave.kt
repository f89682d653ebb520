/*
 * Writes ChatHub's conversations, raw messages and an outbox of unconfirmed messages to one JSON
 * file after a delay, holding the ChatHub lock. The write goes through AtomicFile, so the earlier
 * file stays whole until finishWrite, and a failed write is rolled back before the error is
 * rethrown. If the generation changed during the delay, nothing is written. runCatching absorbs
 * every error from the build and the write, so a failed save never reaches the caller.
 */
package app.renvatia.chat

import android.util.AtomicFile
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

internal suspend fun chatHubScheduleSave(delayMillis: Long?, owner: Long, file: File) {
    // Save sooner while unconfirmed messages are waiting.
    delay(delayMillis ?: if (ChatHub._messages.value.values.any { list -> list.any { !ChatMessageState.confirmed(it) } }) 250L else 2_000L)
    runCatching {
        synchronized(ChatHub) {
            if (owner != ChatHub.generation) return@runCatching
            // Unconfirmed messages are saved as an outbox together with their pending payloads.
            val root = JSONObject().put("conversations", JSONArray(ChatHub.rawConversations.values.toList()))
                .put("messages", JSONObject().also { o -> ChatHub.rawMessages.forEach { (id, m) ->
                    o.put(id, JSONArray(synchronized(m) { m.values.toList() })) } })
                .put("outbox", JSONArray(ChatHub._messages.value.values.flatten().filterNot { ChatMessageState.confirmed(it) }.map { m ->
                    val payload = ChatHub.outgoingPayloads[m.clientId]
                    JSONObject().put("message", m.cacheJson())
                        .put("fileId", payload?.first ?: JSONObject.NULL)
                        .put("forwardOf", payload?.second ?: JSONObject.NULL)
                        .put("upload", m.file?.id == "local" && payload == null) }))
            val atomic = AtomicFile(file)
            val stream = atomic.startWrite()
            // toByteArray encodes as UTF-8, and finishWrite replaces the old file only after the
            // full write succeeds.
            try { stream.write(root.toString().toByteArray()); atomic.finishWrite(stream) }
            catch (e: Throwable) { atomic.failWrite(stream); throw e }
            
        }
    }
}
