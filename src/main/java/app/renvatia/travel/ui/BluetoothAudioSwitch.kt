/*
 * Shows the Bluetooth voice-guidance switch, which reflects the caller's audio state. Each toggle
 * updates that state, saves it to the prefs, then reroutes audio.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.travel.bluetooth.BluetoothManager
import app.renvatia.travel.util.TripComputerPrefs

@Composable
internal fun BluetoothAudioSwitch(
    context: Context,
    manager: BluetoothManager,
    audio: MutableState<Boolean>,
) {
    androidx.compose.material3.Switch(
        checked = audio.value,
        onCheckedChange = remember(context, manager) {
            { value: Boolean ->
                audio.value = value
                TripComputerPrefs.setBluetoothAudio(context, value)
                // true routes audio to Bluetooth and false routes it back to the speaker, so the
                // route follows every change.
                if (value) manager.routeAudioToBluetooth() else manager.routeAudioToSpeaker()
            }
        }
    )
}
