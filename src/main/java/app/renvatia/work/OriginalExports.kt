/*
 * Exports an original file to a document the user picks, then hands the copy to a foreground
 * service. pick checks sign-in, app lock and that no export is running, fetches the file
 * description, registers a picker request and asks the bound Host to open the destination picker.
 * receive checks the picker result against the same owner and lock state and takes write
 * permission. It then launches a coroutine that stores a Transfer under a random id and starts
 * OriginalExportService with that id. The service side claims it with take and reports progress
 * through update, which all feed the status flow.
 */
package app.renvatia.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import app.renvatia.net.AdultApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.OriginalApi
import app.renvatia.ui.AppLock
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object OriginalExports {
    /**
     * One outstanding picker round; request is the id given to AppLock.beginPicker and, for
     * protected files, to AdultApi.preparePicker, and must be finished with the same id.
     */
    data class Pending(val owner: String, val file: OriginalApi.File, val request: String)
    data class Transfer(val owner: String, val file: OriginalApi.File, val destination: Uri)
    /**
     * Phases set here are "connecting", "cancelled" and "failed"; pick also treats "saving" as
     * busy. written and total are byte counts, total taken from the file size.
     */
    data class Status(
        val owner: String,
        val fileId: String,
        val `private`: Boolean,
        val phase: String,
        val written: Long = 0,
        val total: Long = 0,
    )

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; Main.immediate runs
     * launched code on the main thread, starting at once if already there.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Keyed by random UUID strings; every access is synchronized because take is called from
     * outside this object.
     */
    private val transfers = mutableMapOf<String, Transfer>()
    private var pending: Pending? = null
    private var preparing: Job? = null
    private var host = WeakReference<Host?>(null)
    /**
     * host is whichever UI instance is bound now, requester the one that opened the picker; weak
     * references keep neither alive.
     */
    private var requester = WeakReference<Host?>(null)
    private val current = MutableStateFlow<Status?>(null)
    val status: StateFlow<Status?> = current.asStateFlow()

    fun bind(value: Host) {
        host = WeakReference(value)
    }

    fun cancel(ctx: Context) {
        // Cancels local preparation and the foreground export service.
        preparing?.cancel()
        ctx.stopService(Intent(ctx, OriginalExportService::class.java))
        // Only changes the phase of an existing status; with no status it stays null.
        current.value = current.value?.copy(phase = "cancelled")
    }

    suspend fun pick(context: Context, fileId: String, isPrivate: Boolean) {
        val picker = host.get() ?: throw IllegalStateException("picker_unavailable")
        val owner = RenvaTiaAuth.userId(context) ?: throw IllegalStateException("signed_out")
        if (!AppLock.canEnter(owner)) throw IllegalStateException("app_locked")
        // Allows one export at a time: a pick awaiting its result or a status in "connecting" or
        // "saving" blocks a new one.
        if (pending != null || current.value?.phase in listOf("connecting", "saving")) {
            throw IllegalStateException("download_pending")
        }

        val file = OriginalApi.describe(context, fileId, isPrivate)
        // describe suspends, so the user or lock state may have changed meanwhile; both are
        // checked again before opening the picker.
        if (owner != RenvaTiaAuth.userId(context) || !AppLock.canEnter(owner)) {
            throw IllegalStateException("account_changed")
        }
        val pickerRequest = UUID.randomUUID().toString()
        if (!AppLock.beginPicker(pickerRequest)) throw IllegalStateException("picker_already_open")
        try {
            if (isPrivate) AdultApi.preparePicker(context, pickerRequest)
            pending = Pending(owner, file, pickerRequest)
            requester = WeakReference(picker)
            picker.launchOriginalDestination(OriginalCopy.safeName(file.name), file.mime)
        } catch (error: Exception) {
            // Undoes the picker registration; whether AppLock allows resuming is passed on to
            // AdultApi before the error is rethrown.
            val canResume = AppLock.finishPicker(pickerRequest)
            if (isPrivate) AdultApi.finishPicker(context, pickerRequest, canResume)
            pending = null
            requester.clear()
            throw error
        }
    }

    fun receive(ctx: Context, uri: Uri?) {
        val waiting = pending ?: return
        // The result reached an instance other than the bound host; only the instance that opened
        // the picker may abandon the pick, otherwise it stays pending.
        if (host.get() != ctx) {
            // The requesting instance is no longer the bound host: drop the
            // pending pick instead of waiting for another instance.
            if (requester.get() == ctx) {
                pending = null
                requester.clear()
                AppLock.resumedWithoutPickerResult()
                if (waiting.file.protected) AdultApi.finishPicker(ctx, waiting.request, false)
            }
            return
        }
        pending = null
        requester.clear()
        // All checks are evaluated before the decision, so both finishPicker calls always run. Any
        // failure locks the app and deletes the chosen document, since the picker may already have
        // created it.
        val sameOwner = waiting.owner == RenvaTiaAuth.userId(ctx)
        val unlocked = AppLock.finishPicker(waiting.request)
        val adultAllowsResume = !waiting.file.protected ||
            AdultApi.finishPicker(ctx, waiting.request, sameOwner && unlocked)
        if (!sameOwner || !unlocked || !adultAllowsResume || !AppLock.canEnter(waiting.owner)) {
            AppLock.lock()
            if (waiting.file.protected) AdultApi.lock(ctx)
            if (uri != null) removePartial(ctx, uri)
            return
        }
        // A null uri means no destination was chosen; the picker round is already closed above.
        if (uri == null) return
        if (uri.scheme != "content") {
            current.value = Status(waiting.owner, waiting.file.id, waiting.file.protected, "failed")
            return
        }
        // Failing to persist the grant is ignored; the copy still goes ahead with the current
        // grant.
        runCatching {
            ctx.contentResolver.takePersistableUriPermission(
                uri,
                android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
        }
        val app = ctx.applicationContext
        current.value = Status(waiting.owner, waiting.file.id, waiting.file.protected, "connecting", total = waiting.file.size)
        preparing = io.launch {
            try {
                // Describes the file again for the copy; requireProxy rejects the url before any
                // transfer is registered.
                val file = OriginalApi.describe(app, waiting.file.id, waiting.file.protected)
                OriginalCopy.requireProxy(file.url)
                if (waiting.owner != RenvaTiaAuth.userId(app)) {
                    throw IllegalStateException("account_changed")
                }
                // If cancel ran during describe, this stops before a transfer is stored or the
                // service is started.
                coroutineContext.ensureActive()
                val id = UUID.randomUUID().toString()
                synchronized(transfers) { transfers[id] = Transfer(waiting.owner, file, uri) }
                try {
                    app.startForegroundService(Intent(app, OriginalExportService::class.java).putExtra("transfer", id))
                } catch (error: Exception) {
                    synchronized(transfers) { transfers.remove(id) }
                    throw error
                }
            } catch (_: CancellationException) {
                removePartial(app, uri)
                current.value = Status(waiting.owner, waiting.file.id, waiting.file.protected, "cancelled")
            } catch (error: Exception) {
                removePartial(app, uri)
                current.value = Status(waiting.owner, waiting.file.id, waiting.file.protected, "failed")
            }
        }
    }

    /**
     * Removing on read means each id is handed out at most once; an unknown or already taken id
     * returns null.
     */
    internal fun take(key: String) =
        synchronized(transfers) { transfers.remove(key) }

    fun removePartial(ctx: Context, uri: Uri) {
        // Try deletion first; if that fails, truncate the document instead.
        val removed = runCatching {
            // Errors and a false result both fall through to truncation.
            DocumentsContract.deleteDocument(ctx.contentResolver, uri)
        }.getOrDefault(false)
        if (!removed) {
            runCatching {
                // Mode "wt" opens for writing with truncation, leaving an empty document rather
                // than a partial copy.
                ctx.contentResolver.openOutputStream(uri, "wt")?.close()
            }
        }
    }

    fun unbind(value: Host, lockIfPending: Boolean) {
        if (host.get() == value) host.clear()
        // With lockIfPending, a host going away while its picker is open abandons the pick and
        // locks both AppLock and AdultApi.
        if (lockIfPending && requester.get() == value && pending != null) {
            pending = null
            requester.clear()
            AppLock.lock()
            AdultApi.lock()
        }
    }

    internal fun update(transfer: Transfer, phase: String, written: Long) {
        // Rebuilds the whole Status from the transfer, so owner, file id and total always match
        // the running transfer.
        current.value = Status(
            transfer.owner,
            transfer.file.id,
            transfer.file.protected,
            phase,
            written,
            transfer.file.size,
        )
    }

    interface Host {
        fun launchOriginalDestination(fileName: String, mime: String)
    }
}
