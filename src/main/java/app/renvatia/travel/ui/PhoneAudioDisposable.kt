/*
 * Stops the phone call handler and then releases the Bluetooth audio manager, in that order, when
 * its effect leaves the composition.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult

import app.renvatia.travel.bluetooth.BluetoothAudioManager
import app.renvatia.travel.bluetooth.PhoneCallHandler

class PhoneAudioDisposable(
    private val phoneCallHandler: PhoneCallHandler,
    private val btAudioManager: BluetoothAudioManager,
) : DisposableEffectResult {
    override fun dispose() { phoneCallHandler.stop(); btAudioManager.release() }
}
