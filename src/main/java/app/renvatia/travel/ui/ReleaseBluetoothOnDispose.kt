/*
 * Serves as a DisposableEffect body that calls destroy on the Bluetooth manager when the effect
 * leaves composition or restarts because its keys change.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import app.renvatia.travel.bluetooth.BluetoothManager

class ReleaseBluetoothOnDispose(
    private val bluetoothManager: BluetoothManager,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return scope.onDispose {
            bluetoothManager.destroy()
        }
    }
}
