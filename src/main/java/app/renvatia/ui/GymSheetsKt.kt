/*
 * Fetches one history page for a query and updates caller-owned Compose state with the joined
 * list, cursor and loading flag.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GymApi
import java.util.concurrent.CancellationException

// Loads the next history page and appends it; failures leave the list as it is, cancellation propagates.
internal suspend fun gymHistoryLoad(
    ctx: Context, q: String?, base: List<GymApi.Workout>,
    hist: MutableState<List<GymApi.Workout>>, next: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    val page = try {
        GymApi.history(ctx, q)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
    if (page != null) {
        val (more, nextCur) = page
        // Joins to base rather than to hist's current value, so the caller picks the prefix.
        hist.value = base + more
        next.value = nextCur
    }
    // Runs on success and on failure alike.
    loading.value = false
}
