/*
 * Builds the Bluetooth voice-guidance row. It passes context, the BluetoothManager and the
 * caller-owned audio state to BluetoothAudioSwitch, which does the saving and rerouting. The
 * caller supplies the initial switch value, and a 16dp-inset divider follows.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.travel.bluetooth.BluetoothManager

@Composable
internal fun LazyItemScope.BluetoothAudioItem(
    context: Context,
    manager: BluetoothManager,
    audio: MutableState<Boolean>,
) {
    SettingsRow(
        title = "Voice guidance over Bluetooth",
        subtitle = "Enable SCO to route TTS to a Bluetooth headset",
        trailing = { BluetoothAudioSwitch(context = context, manager = manager, audio = audio) },
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
}
