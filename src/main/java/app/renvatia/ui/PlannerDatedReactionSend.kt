/*
 * Sends one reaction change for a planner item by building the command, wrapping it for the space
 * and sending it, then sets error on failure.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedPlannerApi
import java.util.concurrent.CancellationException

suspend fun plannerDatedReactionSend(ctx: Context, space: String, source: String, id: String, emoji: String, chosen: Boolean, error: MutableState<Boolean>, busy: MutableState<Boolean>) {
    try {
        val cmd = SharedPlannerApi.reaction(source, id, emoji, chosen)
        val env = SharedCalendarApi.envelope(space, cmd)
        SharedCalendarApi.send(ctx, env)
        error.value = false
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error.
        if (e is CancellationException) throw e
        error.value = true
    } finally {
        // Busy is cleared on every path.
        busy.value = false
    }
}
