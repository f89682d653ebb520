/*
 * Same batch flow as the plain visibility setter, except the last setVisibility argument is true;
 * ids are processed sequentially.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

suspend fun setSelectedVisibilityWithFlag(
    selected: MutableState<Set<String>>,
    ctx: Context,
    reload: MutableIntState,
) {
    for (sid in selected.value) {
        // Failures are skipped, cancellation still propagates
        runCatching { StoriesApi.setVisibility(ctx, sid, false, true) }
            .onFailure { if (it is CancellationException) throw it }
    }
    selected.value = emptySet()
    // One increment per batch, even if every call failed.
    reload.intValue++
}
