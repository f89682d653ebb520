/*
 * Assigns a vehicle to a trip, then increments a shared counter that callers watch in order to
 * refetch; failures are stored in an error state rather than thrown.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.VehicleApi
import java.util.concurrent.CancellationException

/** Tag a trip with a vehicle, then bump the reload counter; on failure store the error message. */
suspend fun setVehicleTag(
    ctx: Context,
    sel: VehicleApi.Untagged,
    v: VehicleApi.Vehicle,
    reload: MutableIntState,
    err: MutableState<String?>,
) {
    try {
        VehicleApi.setTag(ctx, sel.id, v.id)
        reload.intValue = reload.intValue + 1
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of showing up as an error.
        throw e
    } catch (e: Throwable) {
        err.value = e.message
    }
}
