/*
 * Sends one shared target's grant id to the server as a single-element list. Rethrowing
 * cancellation means a cancelled caller stops here rather than carrying on as if the call had
 * finished.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException

// Marks a shared target's grant as seen. Best-effort: failures are ignored, cancellation still propagates.
private suspend fun markSharedSeen(context: Context, target: TabRequests.SharedTarget) {
    try {
        MusicApi.markSharedSeen(context, listOf(target.grantId))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // ignored
    }
}
