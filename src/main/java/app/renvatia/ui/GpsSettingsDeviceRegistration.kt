/*
 * Registers this device through DeviceRegistry. On success it selects the new id; on failure it
 * stores the error message.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DeviceRegistry

private suspend fun registerDevice(
    context: Context,
    reload: suspend () -> Unit,
    selected: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    DeviceRegistry.register(context)
        .onSuccess { selected.value = it.id }
        .onFailure { error.value = it.message }
    // The reload and the busy reset run after either outcome.
    reload()
    busy.value = false
}
