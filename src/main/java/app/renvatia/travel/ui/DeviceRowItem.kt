/*
 * Adds one row per Bluetooth device to a lazy list, keyed by address, each showing the device name
 * and a button. The shared selectedDevice and connectionState states together decide each row's
 * label and what a tap does: disconnect and clear the selection, or select the device and connect
 * to it.
 */
package app.renvatia.travel.ui

import android.bluetooth.BluetoothDevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.travel.bluetooth.BluetoothManager

internal fun LazyListScope.deviceRowItem(
    items: List<BluetoothDevice>,
    connectionState: State<BluetoothManager.ConnectionState>,
    selectedDevice: MutableState<BluetoothDevice?>,
    bluetoothManager: BluetoothManager,
) {
    // Keys come from the device address through ItemKeyLambda, so a row keeps its state when the
    // list reorders; two entries with the same address would produce duplicate keys, which the
    // lazy list rejects.
    items(
        items = items,
        key = ItemKeyLambda(),
    ) { device ->
        val deviceName = rememberDeviceName(device)
        // This is a single connection flag shared by every row, so only the row that also matches
        // the selection can show Disconnect.
        val isConnected = connectionState.value is BluetoothManager.ConnectionState.Connected
        // Matching by address lets a different BluetoothDevice object for the same hardware count
        // as selected; a null selection matches no row.
        val isSelected = selectedDevice.value?.address == device.address

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = deviceName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(
                onClick = {
                    if (isConnected && isSelected) {
                        // Disconnect is called before the selection is cleared, so the selected
                        // device is still set while the call runs.
                        bluetoothManager.disconnect()
                        selectedDevice.value = null
                    } else {
                        // The selection is set before the connect call. If A is connected and B is
                        // tapped, B becomes selected and A's row switches to Connect.
                        selectedDevice.value = device
                        bluetoothManager.connectToDevice(device)
                    }
                },
            ) {
                // The label uses the same condition as onClick, so the text always names the
                // action a tap performs.
                Text(
                    if (isConnected && isSelected) "Disconnect" else "Connect",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
