/*
 * Sends a new accessory built from the form field states to ThingsApi for the given asset. On
 * success it sets addAccessoryState to false and calls onChanged; on failure it puts the error
 * message into errorState.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

suspend fun assetDetailAddAccessory(context: Context, asset: ThingsApi.Asset, nameState: MutableState<String>, onState: MutableState<String>, costState: MutableState<String>, descState: MutableState<String>, onChanged: () -> Unit, addAccessoryState: MutableState<Boolean>, errorState: MutableState<String?>) {
    run {
        var failure: Throwable? = null
        try {
            // The name is trimmed, and cost text that does not parse as a number (for example
            // "12,50" or blank) is sent as null.
            ThingsApi.addAccessory(
                context, asset.id, nameState.value.trim(), onState.value,
                costState.value.toDoubleOrNull(), descState.value,
            )
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Throwable) {
            failure = e
        }
        if (failure == null) { addAccessoryState.value = false; onChanged() }
        failure?.let { failure -> errorState.value = failure.message }
    }
}
