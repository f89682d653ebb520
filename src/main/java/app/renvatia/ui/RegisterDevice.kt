/*
 * Registers this device, selects the new device's id on success or stores the failure message,
 * then bumps the reload counter and clears the busy flag in both cases.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DeviceRegistry

suspend fun registerDevice(
    context: Context,
    selected: MutableState<String>,
    error: MutableState<String?>,
    reload: MutableState<Int>,
    busy: MutableState<Boolean>
) {
    val outcome = DeviceRegistry.register(context)
    outcome.onSuccess { device -> selected.value = device.id }
    outcome.onFailure { e -> error.value = e.message }
    reload.value = reload.value + 1
    busy.value = false
}
