package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

// Delete a holding, then close the sheet and bump the reload counter.
// A CancellationException is rethrown; any other failure's message goes to the error state.
internal suspend fun deleteHoldingAndReload(
    ctx: Context, holding: ThingsApi.Holding,
    openHolding: MutableState<ThingsApi.Holding?>, reloadTrigger: MutableState<Int>, error: MutableState<String?>,
) {
    // Cancellation is rethrown so the coroutine still stops. Any other failure returns before the
    // sheet closes.
    try { ThingsApi.deleteHolding(ctx, holding.id) }
    catch (cancelled: CancellationException) { throw cancelled }
    catch (e: Throwable) { error.value = e.message; return }
    // Runs only after a successful delete.
    openHolding.value = null; reloadTrigger.value++
}
