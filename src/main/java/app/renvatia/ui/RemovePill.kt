/*
 * Runs the remove-pill request on the caller's coroutine and sends the outcome either to the
 * onSaved callback or into errorState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CycleApi
import java.util.concurrent.CancellationException

// Cancellation is passed on; any other failure ends up as the shown error message.
internal suspend fun removePill(
    ctx: Context,
    onSaved: () -> Unit,
    errorState: MutableState<String?>,
) {
    // The outcome is captured first, so the callbacks run outside the catch blocks.
    val result = try {
        CycleApi.removePill(ctx)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (result.isSuccess) onSaved()
    result.exceptionOrNull()?.let { error -> errorState.value = error.message }
}
