/*
 * Emits one header item for the device list: a title, a connection status line and a small gap
 * before the rows. The status is read from connectionState inside the item, so only this item
 * recomposes when the connection changes.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.travel.bluetooth.BluetoothManager

internal fun LazyListScope.pairedDevicesStatusItem(
    connectionState: State<BluetoothManager.ConnectionState>,
) {
    item {
        Text(
            text = "Paired devices",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // Any state other than Connected is shown as Not connected.
        Text(
            text = "Status: " +
                if (connectionState.value is BluetoothManager.ConnectionState.Connected) "Connected" else "Not connected",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
        // Separates the header from the first device row.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
