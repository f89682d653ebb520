/*
 * Fetches all assets from ThingsApi and stores a pair of their summed purchase price and their
 * count in a Compose state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

import kotlin.Pair

/** Asset summary: total purchase price and number of assets. On failure the previous value
 *  is kept. */
internal suspend fun loadAssets(context: Context, assets: MutableState<Pair<Double, Int>>) {
    val list = try {
        ThingsApi.assets(context)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        return
    }
    // For example, prices 100.0 and 250.5 give 350.5 with a count of 2, and an empty list gives
    // 0.0 and 0.
    val total = list.sumOf { it.purchasePrice }
    assets.value = Pair(total, list.size)
}
