/*
 * Flips one step's done flag by sending the negation of its current value, then bumps the shared
 * reload counter only if the call succeeded.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import java.util.concurrent.CancellationException

internal suspend fun toggleStepDone(context: Context, step: ThingsApi.Step, reload: MutableState<Int>) {
    // Cancellation is rethrown; other failures only skip the reload.
    try {
        ThingsApi.setStepDone(context, step.id, !step.done)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        return
    }
    reload.value += 1
}
