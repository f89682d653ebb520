/*
 * Adds a new holding from form state through ThingsApi.addHolding, trimming only the name. A
 * failure puts its message into error and leaves adding and reload unchanged.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun addPortfolioHolding(
    c: Context,
    name: MutableState<String>,
    kind: MutableState<String>,
    symbol: MutableState<String>,
    currency: MutableState<String>,
    note: MutableState<String>,
    adding: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    try {
        ThingsApi.addHolding(
            c, name.value.trim(), kind.value, symbol.value, currency.value, note.value,
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the catch-all below does not record it as an API error.
        throw e
    } catch (e: Throwable) {
        error.value = e.message
        return
    }
    // This runs only after a successful call. Bumping reload signals observers to fetch again.
    adding.value = false
    reload.value++
}
