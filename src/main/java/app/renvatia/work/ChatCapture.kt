/*
 * Runs one camera capture at a time for a chat room. take reserves a picker slot in AppLock,
 * creates an empty file exposed through a FileProvider, records it as pending and asks the bound
 * Host to launch the camera. receive runs when the result comes back to that host. It consumes the
 * pending capture and either queues the image with ChatAttachments or deletes the file, then
 * revokes URI grants. The Host is held weakly, so bind must come before take, and unbind on finish
 * drops any pending capture.
 */
package app.renvatia.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.renvatia.chat.ChatHub
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.AppLock
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

object ChatCapture {
    /**
     * Ties a capture to the signed-in owner, the target room, the file uri and the picker request
     * id, so receive can check them all again.
     */
    data class Pending(val owner: String, val room: String, val uri: Uri, val request: String)

    private var pending: Pending? = null
    /**
     * Weak, so the host is not kept alive by this object; get() returns null once it is collected
     * or cleared.
     */
    private var hostRef = WeakReference<Host>(null)

    interface Host {
        fun launchChatCamera(uri: Uri)
    }

    fun bind(value: Host) {
        hostRef = WeakReference(value)
    }

    fun take(ctx: Context, room: String) {
        val host = hostRef.get() ?: throw IllegalStateException("camera_unavailable")
        val owner = RenvaTiaAuth.userId(ctx) ?: throw IllegalStateException("signed_out")
        // Refuses when AppLock bars the owner, when the chat session belongs to another user, or
        // when a capture is already pending.
        if (!AppLock.canEnter(owner) || owner != ChatHub.myId() || pending != null) {
            throw IllegalStateException("camera_unavailable")
        }
        val request = UUID.randomUUID().toString()
        // The same request id must later be passed to finishPicker to release this slot.
        if (!AppLock.beginPicker(request)) throw IllegalStateException("camera_already_open")
        var destination: Uri? = null
        try {
            destination = destination(ctx)
            pending = Pending(owner, room, destination, request)
            host.launchChatCamera(destination)
        } catch (error: Exception) {
            pending = null
            AppLock.finishPicker(request)
            destination?.let { deleteSource(ctx, it) }
            throw error
        }
    }

    fun receive(ctx: Context, accepted: Boolean) {
        // Compared by identity, so a result delivered to another context, or after unbind, is
        // ignored and pending stays set.
        if (hostRef.get() !== ctx) return
        val value = pending ?: return
        // Cleared before any check, so a result is consumed only once even if a later step throws.
        pending = null
        // finishPicker runs first, so the slot is always released. If it returns false, the
        // short-circuit skips the user checks and the file is deleted.
        val allowed = AppLock.finishPicker(value.request) &&
            RenvaTiaAuth.userId(ctx) == value.owner &&
            AppLock.canEnter(value.owner)
        // The capture only counts if the camera actually wrote something into the file.
        val hasSource = runCatching {
            ctx.contentResolver.openAssetFileDescriptor(value.uri, "r")?.use { it.length > 0 } ?: false
        }.getOrDefault(false)
        if (accepted && allowed && hasSource) {
            ChatAttachments.enqueue(ctx, value.room, listOf(value.uri), "image")
        } else {
            deleteSource(ctx, value.uri)
        }
        // Runs in both branches.
        ctx.revokeUriPermission(value.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /**
     * A stale host cannot clear the current binding. When finishing, the pending file is not
     * deleted here; destination's age sweep removes it later.
     */
    fun unbind(value: Host, finishing: Boolean) {
        if (hostRef.get() !== value) return
        hostRef.clear()
        if (finishing) {
            pending = null
            AppLock.resumedWithoutPickerResult()
        }
    }

    /**
     * Returns a content uri for a new unique empty .jpg in filesDir/chat-camera. Its authority is
     * the one deleteSource checks.
     */
    internal fun destination(ctx: Context): Uri {
        val directory = File(ctx.filesDir, "chat-camera").apply { mkdirs() }
        // Drops leftover captures older than a day.
        directory.listFiles()?.filter { it.lastModified() < System.currentTimeMillis() - 86_400_000 }
            ?.forEach { it.delete() }
        val file = File(directory, "${UUID.randomUUID()}.jpg").apply { createNewFile() }
        return FileProvider.getUriForFile(ctx, "${ctx.packageName}.chatcamera", file)
    }

    internal fun deleteSource(ctx: Context, uri: Uri) {
        // Leaves any uri not created by destination alone, and ignores delete failures.
        if (uri.authority != "${ctx.packageName}.chatcamera") return
        runCatching { ctx.contentResolver.delete(uri, null, null) }
    }
}
