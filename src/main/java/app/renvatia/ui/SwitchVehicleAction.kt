/*
 * Launches a vehicle switch in the given scope and reports the outcome through the caller's
 * Compose state holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.VehicleApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** Switches the active vehicle — bumps the reload on success so the data
    refetches; a failure's message is stored as the error. */
internal fun switchTo(
    scope: CoroutineScope,
    ctx: Context,
    vehicleId: String,
    reload: MutableIntState,
    error: MutableState<String?>,
) {
    scope.launch {
        val result = try {
            VehicleApi.switchTo(ctx, vehicleId)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // This is rethrown so that cancelling the scope is never stored as an error.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Any change of the counter's value triggers whatever is keyed on it. A failure without a
        // message stores null.
        result.onSuccess { reload.intValue++ }
            .onFailure { error.value = it.message }
    }
}
