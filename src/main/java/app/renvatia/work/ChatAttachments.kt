/*
 * Helpers for chat attachment uploads: getting a client id from a subject and capping retries.
 */
package app.renvatia.work

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.renvatia.LogBus
import app.renvatia.chat.ChatHub
import app.renvatia.data.UploadDatabase
import app.renvatia.net.ChatApi
import app.renvatia.net.RenvaTiaAuth
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal const val MAX_CHAT_ATTACHMENT_ATTEMPTS = 6

/**
 * For example, "chat:a|b|c" gives "c". Fewer than three fields, or no "chat:" prefix, gives null.
 */
internal fun chatClientId(subject: String?): String? = subject
    ?.takeIf { it.startsWith("chat:") }
    ?.let { it.substringAfter(':', it) }
    ?.split('|')
    ?.getOrNull(2)

/** True once a chat upload has used up its attempts. */
internal fun chatRetryExhausted(category: String, attempts: Int): Boolean =
    category == "chat" && attempts >= MAX_CHAT_ATTACHMENT_ATTEMPTS

/*
 * Hands chat attachments to the shared upload queue and reflects the state of those uploads back
 * onto ChatHub's pending messages. enqueue creates one pending message per URI with a random
 * client id, and launchStage then runs stage, which passes the file to Uploads with a tag of the
 * form "chat:room|kind|clientId|meta". retry, cancel and observe find upload jobs by that tag's
 * room prefix and by the client id that chatClientId returns. The staging map holds at most one
 * live staging job per client id. Every entry point first checks that the signed-in user equals
 * ChatHub's current id.
 */
object ChatAttachments {
    /**
     * SupervisorJob keeps one failed staging coroutine from cancelling the others, and IO suits
     * the content-resolver and database work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Maps a client id to its running staging job. launchStage adds the entry, the job's own
     * finally block removes it, and cancel also removes it.
     */
    internal val staging = ConcurrentHashMap<String, Job>()

    fun enqueue(
        ctx: Context,
        room: String,
        uris: List<Uri>,
        kind: String = "auto",
        meta: JSONObject? = null
    ) {
        val app = ctx.applicationContext
        // If the auth user and ChatHub's id differ or are null, the whole call silently does
        // nothing.
        val user = RenvaTiaAuth.userId(app)?.takeIf { it == ChatHub.myId() } ?: return
        uris.forEach { uri ->
            val type = app.contentResolver.getType(uri).orEmpty()
            // An explicit kind wins. Otherwise the MIME prefix decides, so "video/mp4" gives
            // "video", and a null type (made "" by orEmpty) falls through to "file".
            val resolved = when {
                kind != "auto" -> kind
                type.startsWith("image/") -> "image"
                type.startsWith("video/") -> "video"
                type.startsWith("audio/") -> "audio"
                else -> "file"
            }
            // A fresh id for each URI links the pending message, the staging job and the upload
            // tag.
            val clientId = UUID.randomUUID().toString()
            ChatHub.addPending(room, clientId, resolved, uri.toString(), meta)
            launchStage(app, user, room, clientId, uri, resolved, meta)
        }
    }

    suspend fun retry(context: Context, message: ChatApi.Message) {
        val user = RenvaTiaAuth.userId(context)?.takeIf {
            it == ChatHub.myId() && it == message.senderId
        } ?: return
        val clientId = message.clientId ?: return
        // first() reads a single snapshot of the job list, not a live stream.
        val job = UploadDatabase.get(context).jobs().all(user, false).first().firstOrNull {
            it.category == "chat" &&
                it.then?.startsWith("chat:${message.conversationId}|") == true &&
                chatClientId(it.then) == clientId
        }
        // With no matching upload job, staging never reached Uploads, so it restarts from the
        // message's file URL. Without a URL it returns.
        if (job == null) {
            val source = message.file?.url?.let { Uri.parse(it) } ?: return
            launchStage(
                context.applicationContext,
                user,
                message.conversationId,
                clientId,
                source,
                message.kind,
                message.meta
            )
        } else {
            // Clears the failed flag on the pending message before the upload is retried.
            if (user == ChatHub.myId()) ChatHub.pendingUpload(clientId, false)
            Uploads.retry(context, job.id)
        }
    }

    suspend fun cancel(context: Context, message: ChatApi.Message) {
        val user = RenvaTiaAuth.userId(context)?.takeIf {
            it == message.senderId && it == ChatHub.myId()
        } ?: return
        val clientId = message.clientId ?: return
        ChatHub.discard(message)
        // Waiting for the staging job to finish keeps it from enqueuing an upload after the job
        // list below has been read.
        staging.remove(clientId)?.cancelAndJoin()
        val outgoingJobs = UploadDatabase.get(context).jobs().all(user, false).first().filter {
            it.category == "chat" &&
                it.then?.startsWith("chat:${message.conversationId}|") == true &&
                chatClientId(it.then) == clientId &&
                it.state != "done"
        }
        // Finished uploads are left alone, because the filter drops jobs in the "done" state.
        outgoingJobs.forEach { Uploads.cancel(context, it.id) }
        message.file?.url?.let { Uri.parse(it) }?.let { ChatCapture.deleteSource(context, it) }
        if (user == ChatHub.myId()) ChatHub.discard(message)
    }

    suspend fun observe(context: Context, room: String) {
        val user = RenvaTiaAuth.userId(context) ?: return
        UploadDatabase.get(context).jobs().all(user, false)
            .map { jobs ->
                jobs.filter {
                    // Builds a map from client id to true when the job is failed or paused.
                    // distinctUntilChanged stops identical maps from being pushed again.
                    it.then?.startsWith("chat:$room|") == true &&
                        it.state != "done"
                }.mapNotNull { job ->
                    chatClientId(job.then)?.let { clientId ->
                        clientId to setOf("failed", "paused").contains(job.state)
                    }
                }.toMap()
            }
            .distinctUntilChanged()
            .collect { states ->
                if (user != RenvaTiaAuth.userId(context) || user != ChatHub.myId()) return@collect
                states.forEach { (clientId, value) -> ChatHub.pendingUpload(clientId, value) }
            }
    }

    /** Sends a finished upload tagged "chat:room|kind|clientId|meta" into its room in place of the pending message. */
    internal suspend fun deliver(context: Context, then: String, fileId: String) {
        val (room, kind, clientId, meta) = then.removePrefix("chat:").split('|')
        val message = ChatApi.send(context, room, clientId, kind, null, fileId,
            meta = meta.takeIf { it.isNotEmpty() }?.let { JSONObject(String(Base64.decode(it, Base64.NO_WRAP))) })
        ChatHub.applyMessage(message)
        ChatHub.discard(message)
    }

    private fun launchStage(
        context: Context,
        user: String,
        room: String,
        clientId: String,
        source: Uri,
        kind: String,
        meta: JSONObject?
    ) {
        // LAZY start puts the job into staging before it can run, so its finally block can never
        // remove the entry before it is added.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                stage(context, user, room, clientId, source, kind, meta)
            } finally {
                // The two-argument remove deletes the entry only while it still points to this
                // job, so a newer job that replaced it keeps its entry.
                staging.remove(clientId, coroutineContext[Job])
            }
        }
        // A newer staging job for the same client id supersedes the previous one.
        staging.put(clientId, job)?.cancel()
        job.start()
    }

    private suspend fun stage(
        context: Context, user: String, room: String, clientId: String,
        source: Uri, kind: String, meta: JSONObject?
    ) {
        try {
            // Checks the user again, because staging runs after enqueue has returned and the
            // sign-in may have changed.
            if (user != RenvaTiaAuth.userId(context) || user != ChatHub.myId()) return
            ChatHub.pendingUpload(clientId, false)
            // The Base64 alphabet contains no '|', so the metadata cannot break the tag's
            // separators. Null meta leaves the last field empty, as in "chat:r1|image|id|".
            val encodedMeta = meta?.toString()?.toByteArray()?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }.orEmpty()
            Uploads.enqueue(
            context,
            listOf(source),
            "chat",
            "chat:$room|$kind|$clientId|$encodedMeta",
            expectedOwner = user,
        )
        } catch (cancelled: CancellationException) {
            // Rethrowing keeps a cancellation from being logged or shown as a failed upload.
            throw cancelled
        } catch (exception: Exception) {
            // Only the exception's class name is logged, not its message.
            LogBus.log("CHAT", "attachment staging failed: ${exception.javaClass.simpleName}")
            if (user == ChatHub.myId()) ChatHub.pendingUpload(clientId, true)
        }
    }
}
