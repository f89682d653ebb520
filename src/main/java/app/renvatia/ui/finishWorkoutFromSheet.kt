/*
 * Finishes a workout without discarding it. The outcome is wrapped in a Result, so success and
 * failure take separate paths that update the UI.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GymApi
import app.renvatia.ui.kit.Celebrate
import java.util.concurrent.CancellationException

// Finishes the workout: on success celebrates and closes, otherwise shows the error.
internal suspend fun finishWorkoutFromSheet(
    context: Context,
    workoutId: String,
    onClose: () -> Unit,
    error: MutableState<String?>,
) {
    val result = try {
        Result.success(GymApi.finish(context, workoutId))
    } catch (e: CancellationException) {
        // Rethrown before the Throwable catch, so cancellation is never recorded as an error
        // message.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // A failure writes the exception's message, which may be null, into error. Success leaves
    // error unchanged.
    result
        .onSuccess {
            Celebrate.INSTANCE.now()
            onClose()
        }
        .onFailure { error.value = it.message }
}
