/*
 * A planned, non-start stop counts as missed once its run ended without visiting it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.renvatia.net.TripApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun tripMissed(run: TripApi.Run?, p: TripApi.Stop): Boolean =
    run?.endedAt != null && p.state == "planned" &&
        p.routeRole != "start" && !run.visits.containsKey(p.id)

/** The opened trip of a workspace: the plan as last loaded from [initial], its money rows, and a reload of both. */
class NativeTripState(private val ctx: Context, private val scope: CoroutineScope, val initial: TripApi.Plan) {
    var plan by mutableStateOf(initial)
    var failed by mutableStateOf(false)
    var workspace by mutableStateOf<TripApi.Workspace?>(null)
    val places: List<TripApi.Stop> get() = plan.places

    fun refresh() {
        scope.launch {
            try { plan = TripApi.plan(ctx, initial.id); workspace = TripApi.workspace(ctx, initial.id); failed = false }
            catch (e: Exception) { if (e is CancellationException) throw e; failed = true }
        }
    }
}
