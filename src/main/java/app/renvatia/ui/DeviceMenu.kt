/*
 * Dropdown for choosing a device, driven by three shared states. The open flag controls
 * visibility, the device list supplies the entries, and every pick both closes the menu and writes
 * the selected id.
 */
package app.renvatia.ui

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.GpsApi

@Composable
fun DeviceMenu(
    deviceMenuOpen: MutableState<Boolean>,
    selectedDeviceId: MutableState<String?>,
    devices: MutableState<List<GpsApi.Device>>,
) {
    DropdownMenu(
        expanded = deviceMenuOpen.value,
        onDismissRequest = { deviceMenuOpen.value = false },
    ) {
        // The first entry has empty text and sets the selection to null rather than to a device
        // id.
        DropdownMenuItem(
            text = {},
            onClick = { deviceMenuOpen.value = false; selectedDeviceId.value = null },
        )
        devices.value.forEach { device ->
            DropdownMenuItem(
                text = {
                    val ago = device.lastSeenAt.agoLabel()?.let { " · $it" } ?: ""
                    Text(device.displayName + ago)
                },
                onClick = {
                    deviceMenuOpen.value = false
                    selectedDeviceId.value = device.id
                },
            )
        }
    }
}
