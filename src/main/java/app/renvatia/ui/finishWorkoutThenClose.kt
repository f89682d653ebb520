/*
 * Discards a workout on the server and then closes whatever the outcome, so a failed request never
 * keeps the screen open.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.GymApi
import java.util.concurrent.CancellationException

// Finishes the workout, ignoring failures other than cancellation, then closes.
private suspend fun finishWorkoutThenClose(context: Context, workoutId: String, onClose: () -> Unit) {
    try {
        GymApi.finish(context, workoutId, discard = true)
    } catch (e: CancellationException) {
        // Rethrowing here means a cancelled coroutine skips onClose.
        throw e
    } catch (_: Throwable) {
        // Ignored
    }
    onClose()
}
