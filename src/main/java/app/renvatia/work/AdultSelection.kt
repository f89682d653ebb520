/*
 * Tracks at most one adult picker request through the activity lifecycle. pick checks for a bound
 * host and a signed-in user, registers the request with AppLock and AdultApi, stores it, and
 * launches the picker on the host. receive runs when a host comes back: it either abandons the
 * request or stores the returned URIs. consumed then clears the request after use. Hosts are held
 * weakly: host is the one currently bound, and requestHost is the one that launched the picker.
 * state exposes the pending request to observers.
 */
package app.renvatia.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.renvatia.net.AdultApi
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.AppLock
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Adult system picker lifecycle: the pending request and the host that launched it.
 */
object AdultSelection {
    /**
     * awaitingResult stays true until the picker returns. After that, uris holds the selection
     * waiting to be consumed.
     */
    data class Pending(
        val owner: String,
        val folderId: String?,
        val uris: List<Uri> = emptyList(),
        val requestId: String = UUID.randomUUID().toString(),
        val awaitingResult: Boolean = true,
    )

    interface Host {
        fun launchAdultPicker()
    }

    private var host = WeakReference<Host>(null)
    private var requestHost = WeakReference<Host>(null)
    private val pending = MutableStateFlow<Pending?>(null)
    val state: StateFlow<Pending?> = pending.asStateFlow()

    fun bind(value: Host) { host = WeakReference(value) }

    /**
     * If the requesting host is destroyed while the picker result is still awaited, the request is
     * dropped and both locks engage.
     */
    fun unbind(value: Host, destroyed: Boolean = false) {
        if (host.get() === value) host.clear()
        if (destroyed && requestHost.get() === value &&
            pending.value?.awaitingResult == true) {
            pending.value = null
            AppLock.lock()
            AdultApi.lock()
            requestHost.clear()
        }
    }

    @Throws(ApiClient.ApiException::class)
    fun pick(ctx: Context, folderId: String?) {
        val target = checkNotNull(host.get()) { "picker_unavailable" }
        val owner = checkNotNull(RenvaTiaAuth.userId(ctx)) { "signed_out" }
        // A finished selection left behind by a different user is discarded, so it cannot block
        // this user's pick.
        pending.value?.takeIf { it.owner != owner && !it.awaitingResult }
            ?.let { pending.value = null }
        check(pending.value == null) { "upload_selection_pending" }
        AdultApi.headers(ctx)
        val request = Pending(owner = owner, folderId = folderId)
        // Fails when AppLock already has a picker open. From this point on, any failure must undo
        // the registration, which the catch block does.
        check(AppLock.beginPicker(request.requestId)) { "picker_already_open" }
        try {
            AdultApi.preparePicker(ctx, request.requestId)
            pending.value = request
            requestHost = WeakReference(target)
            target.launchAdultPicker()
        } catch (failure: Exception) {
            val pushWasOurs = AppLock.finishPicker(request.requestId)
            AdultApi.finishPicker(ctx, request.requestId, pushWasOurs)
            // The request is cleared only if it is still this one, so a newer request is never
            // wiped out.
            if (pending.value === request) pending.value = null
            requestHost.clear()
            throw failure
        }
    }

    fun receive(ctx: Context, uris: List<Uri>) {
        val request = pending.value?.takeIf { it.awaitingResult } ?: return
        // A context that is not the bound host cannot deliver a result. If it launched the picker,
        // it is treated as resuming without one.
        if (host.get() !== ctx) {
            if (requestHost.get() === ctx) {
                // The requesting host resumed without a picker result.
                pending.value = null
                requestHost.clear()
                AppLock.resumedWithoutPickerResult()
                AdultApi.finishPicker(ctx, request.requestId, false)
            }
            return
        }
        requestHost.clear()
        val owner = RenvaTiaAuth.userId(ctx)
        // If the signed-in user changed while the picker was open, the result is thrown away and
        // both locks engage.
        if (request.owner != owner) {
            AppLock.lock()
            AdultApi.lock(ctx)
            pending.value = null
            return
        }
        val pushWasOurs = AppLock.finishPicker(request.requestId)
        AdultApi.finishPicker(ctx, request.requestId, pushWasOurs)
        uris.forEach {
            // A URI that cannot be given persistable permission is skipped, and the rest are still
            // kept.
            runCatching {
                ctx.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        // An empty result, such as a cancelled pick, clears the request instead of storing an
        // empty selection.
        pending.value = if (uris.isEmpty()) null else request.copy(uris = uris, awaitingResult = false)
    }

    fun consumed(value: Pending) {
        if (pending.value === value) pending.value = null
    }
}
