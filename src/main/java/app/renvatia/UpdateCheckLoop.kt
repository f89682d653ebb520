/*
 * Polls for an update forever and keeps the newest published release in shared state. The
 * dismissed flag is reset only when a different version shows up.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.AppUpdate
import kotlinx.coroutines.delay

/** Checks for a newer published release every five minutes while running;
 *  a release with a different version clears an earlier dismissal. */
internal suspend fun updateCheckLoop(
    ctx: Context,
    releaseState: MutableState<AppUpdate.Release?>,
    dismissedState: MutableState<Boolean>,
) {
    while (true) {
        // A null result skips this round and leaves both states untouched.
        AppUpdate.published(ctx)?.let { found ->
            if (AppUpdate.isNewer(found.version, AppUpdate.installed(ctx))) {
                // Finding the same version again keeps the user's dismissal. For example, 2.1 then
                // 2.1 leaves it, but 2.1 then 2.2 clears it.
                if (releaseState.value?.version != found.version) {
                    dismissedState.value = false  // a NEW version is a new ask
                }
                releaseState.value = found
            }
        }
        // The loop ends only when its coroutine is cancelled, for example while it waits here.
        delay(5 * 60_000L)
    }
}
