/*
 * Calls the server to move one plan day, then either increments a counter that readers can treat
 * as a reload signal or stores the failure's message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.GymApi
import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * Moves the plan day of [rid] (direction given by [back]) and bumps [reload] on success;
 * on failure the error message is stored in [error]. Cancellation is rethrown.
 */
suspend fun moveDayAndReload(
    ctx: Context,
    date: LocalDate,
    rid: String,
    back: Boolean,
    reload: MutableIntState,
    error: MutableState<String?>,
) {
    // State is written after the try, from the Result, so only the network call's own exceptions
    // become error messages.
    val result = try {
        GymApi.moveDay(ctx, date.toString(), rid, back)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess { reload.intValue = reload.intValue + 1 }
        .onFailure { error.value = it.message }
}
