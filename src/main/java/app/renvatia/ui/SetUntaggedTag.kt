/*
 * Removes a trip's vehicle by passing null to setTag, then increments the shared reload counter;
 * any failure except cancellation is stored as the error message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.VehicleApi
import java.util.concurrent.CancellationException

/** Clear a trip's vehicle tag, then bump the reload counter; on failure store the error message. */
suspend fun setUntaggedTag(
    ctx: Context,
    sel: VehicleApi.Untagged,
    reload: MutableIntState,
    err: MutableState<String?>,
) {
    try {
        VehicleApi.setTag(ctx, sel.id, null)
        // Reached only when setTag returns normally, so a failure never triggers a reload.
        reload.intValue = reload.intValue + 1
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        err.value = e.message
    }
}
