/*
 * Click handler for a Bluetooth device entry. It records the device as selected, then either
 * disconnects or calls startBluetoothSco.
 */
package app.renvatia.travel.ui

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.MutableState
import app.renvatia.travel.bluetooth.BluetoothManager

internal class DeviceClickAction(
    private val device: BluetoothDevice,
    private val isConnected: Boolean,
    private val isThisDevice: Boolean,
    private val bluetoothManager: BluetoothManager,
    private val selectedDevice: MutableState<BluetoothDevice?>
) : () -> Unit {

    override fun invoke() {
        selectedDevice.value = device
        // Disconnects only when there is a connection and it is this device. A connection to
        // another device, or no connection, goes to startBluetoothSco.
        if (isConnected && isThisDevice) {
            bluetoothManager.disconnect()
        } else {
            bluetoothManager.startBluetoothSco()
        }
    }
}
