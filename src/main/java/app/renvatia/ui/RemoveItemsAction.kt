/*
 * Removes one item from a pass category through PassApi, then increments the refresh counter on
 * success or stores the failure message in the error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

internal class RemoveItemsAction(private val context: Context, private val pass: PassApi.Pass, private val cat: PassCat,
    private val item: PassApi.Item, private val refresh: MutableIntState, private val error: MutableState<String?>) {
/**
 * Cancellation is rethrown by the first onFailure, so a cancelled call never reaches the error
 * state.
 */
suspend fun execute() = runCatching { PassApi.removeItems(context, pass.id, cat.kind, listOf(item.id)) }
    .onFailure { if (it is CancellationException) throw it }
    .onSuccess { refresh.intValue++ }.onFailure { error.value = it.message }
}
