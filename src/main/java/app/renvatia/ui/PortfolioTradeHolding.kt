/*
 * Records a trade on an existing holding through ThingsApi.trade using parsed form fields.
 * Failures go into error. Success clears the numeric inputs and bumps both reload counters.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun tradePortfolioHolding(
    c: Context,
    h: ThingsApi.Holding,
    on: MutableState<String>,
    side: MutableState<String>,
    units: MutableState<String>,
    price: MutableState<String>,
    fee: MutableState<String>,
    treload: MutableState<Int>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    try {
        ThingsApi.trade(
            c, h.id, on.value, side.value, units.value.toDouble(),
            price.value.toDouble(), fee.value.toDoubleOrNull(), null,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message
        return
    }
    // Inputs are cleared only after success, so a failed trade keeps them for correction.
    units.value = ""; price.value = ""; fee.value = ""
    treload.value++
    reload.value++
}
