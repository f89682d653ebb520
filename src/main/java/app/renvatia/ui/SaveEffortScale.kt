/*
 * Saves the chosen effort scale to the server without surfacing errors, so a failed save leaves
 * the caller's local selection unchanged.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.GymApi
import java.util.concurrent.CancellationException

/** Best-effort save of the effort scale; cancellation is rethrown, other failures are ignored. */
suspend fun saveEffortScale(ctx: Context, k: String?) {
    try {
        GymApi.setEffortScale(ctx, k)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // ignored: best-effort save
    }
}
