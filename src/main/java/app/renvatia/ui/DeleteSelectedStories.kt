/*
 * Deletes every selected story id in turn via StoriesApi, then clears the selection and increments
 * the reload counter.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

suspend fun deleteSelectedStories(
    selected: MutableState<Set<String>>,
    ctx: Context,
    reload: MutableIntState,
) {
    for (sid in selected.value) {
        // Failures are skipped, cancellation still propagates
        runCatching { StoriesApi.delete(ctx, sid, false) }
            .onFailure { if (it is CancellationException) throw it }
    }
    // Skipped on cancellation, which leaves the selection and counter untouched.
    selected.value = emptySet()
    reload.intValue++
}
