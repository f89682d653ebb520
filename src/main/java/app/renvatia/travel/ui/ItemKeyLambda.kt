/*
 * Gives the lazy list each device's address as its stable item key.
 */
package app.renvatia.travel.ui

import android.bluetooth.BluetoothDevice

class ItemKeyLambda : (BluetoothDevice) -> Any {
    override fun invoke(device: BluetoothDevice): Any {
        return device.address
    }
}
