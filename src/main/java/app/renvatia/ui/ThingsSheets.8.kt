package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi

// State accessors and value helpers used by the portfolio sheet.

internal fun holdings(state: MutableState<List<ThingsApi.Holding>>): List<ThingsApi.Holding> = state.value
private fun selectedHolding(state: MutableState<ThingsApi.Holding>): ThingsApi.Holding = state.value
private fun showPortCreate(state: MutableState<Boolean>): Boolean = state.value
internal fun setShowPortCreate(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
internal fun portfolioIndex(state: MutableState<Int>): Int = state.value
/**
 * Writes the value unchanged, with no range check; like the other setters, the write recomposes
 * Compose readers of this state.
 */
internal fun setPortfolioIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}
private fun portfolioStatus(state: MutableState<String>): String = state.value

// Market value of a holding: last price when known, otherwise the average cost.
internal fun holdingValue(holding: ThingsApi.Holding): Double =
    holding.units * (holding.lastPrice ?: holding.avgCost)

/**
 * Portfolio-create fields are raw text: an empty or non-numeric entry, initial cash included, is
 * returned as typed, with no parsing or trimming.
 */
internal fun pcName(state: MutableState<String>): String = state.value
internal fun pcBroker(state: MutableState<String>): String = state.value
internal fun pcInstr(state: MutableState<String>): String = state.value
internal fun pcCcy(state: MutableState<String>): String = state.value
internal fun pcInitialCash(state: MutableState<String>): String = state.value
internal fun trades(state: MutableState<List<ThingsApi.Trade>>): List<ThingsApi.Trade> = state.value
/**
 * Trade fields, including units, price and fees, are likewise raw strings.
 */
internal fun tSym(state: MutableState<String>): String = state.value
internal fun tUnits(state: MutableState<String>): String = state.value
internal fun tPrice(state: MutableState<String>): String = state.value
internal fun tFees(state: MutableState<String>): String = state.value
internal fun tSide(state: MutableState<String>): String = state.value
internal fun tPid(state: MutableState<Int>): Int = state.value
internal fun setTPid(state: MutableState<Int>, value: Int) {
    state.value = value
}
