/*
 * Sends a maintenance record for the given asset to ThingsApi from the form field states. Success
 * clears addServiceState and calls onChanged; any other failure stores its message in errorState.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

suspend fun assetDetailAddMaintenance(context: Context, asset: ThingsApi.Asset, typeState: MutableState<String>, onState: MutableState<String>, costState: MutableState<String>, descState: MutableState<String>, odoState: MutableState<String>, nextState: MutableState<String>, onChanged: () -> Unit, addServiceState: MutableState<Boolean>, errorState: MutableState<String?>) {
    run {
        var failure: Throwable? = null
        try {
            // Cost and odometer text that fail to parse become null, and a blank nextState value
            // is sent as null rather than an empty string.
            ThingsApi.addMaintenance(
                context, asset.id, typeState.value, onState.value,
                costState.value.toDoubleOrNull(), descState.value,
                odoState.value.toDoubleOrNull(),
                nextState.value.ifBlank { null },
            )
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported in errorState
            // as a failure.
            throw cancellation
        } catch (e: Throwable) {
            failure = e
        }
        if (failure == null) { addServiceState.value = false; onChanged() }
        failure?.let { failure -> errorState.value = failure.message }
    }
}
