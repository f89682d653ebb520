/*
 * Removes a routine on the server and reports the outcome: run() wraps the GymApi call in a
 * Result, then sends success to onSaved and failure to a Compose state that a screen can show.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.GymApi
import java.util.concurrent.CancellationException

/**
 * Deletes the [existing] routine. On success [onSaved] is called, on
 * failure the error message goes into [errorState]. Cancellation is
 * rethrown.
 */
internal class RoutineDeleteJob(
    private val ctx: Context,
    private val existing: app.renvatia.net.GymApi.Routine,
    private val onSaved: () -> Unit,
    private val errorState: MutableState<String?>,
) {
    suspend fun run() {
        val result = try {
            GymApi.deleteRoutine(ctx, existing.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being recorded as a failed delete, and
            // neither callback runs in that case.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .onSuccess { onSaved() }
            .onFailure { errorState.value = it.message }
    }
}
