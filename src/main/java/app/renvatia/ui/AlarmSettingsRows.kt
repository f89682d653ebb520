/*
 * Shows three tappable alarm settings rows inside a column and edits state that the caller owns.
 * The sound row only asks for a picker by raising a flag. The vibrate and gradual rows flip their
 * booleans directly. Because every value is a hoisted MutableState, the caller sees each change on
 * the next recomposition.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ListRow

// Sound, vibrate and gradual settings as list rows.
@Composable
internal fun ColumnScope.AlarmSettingsRows(
    sound: MutableState<Int>,
    soundOpen: MutableState<Boolean>,
    vibrate: MutableState<Boolean>,
    gradual: MutableState<Boolean>,
) {
    // Tapping only sets soundOpen to true and never touches sound, so whatever watches soundOpen
    // must show a chooser and write the pick back into sound, which soundLabel then turns into the
    // shown text.
    ListRow(stringResource(R.string.alarm_sound), icon = { Icon(Icons.Outlined.Notifications, contentDescription = null) }, value = soundLabel(sound.value), onClick = { soundOpen.value = true })
    // With onCheckedChange null the Switch only displays the value; the row's onClick flips
    // vibrate, say false to true, and the switch follows.
    ListRow(stringResource(R.string.alarm_vibrate), icon = { Icon(Icons.Outlined.Phone, contentDescription = null) }, trailing = { Switch(checked = vibrate.value, onCheckedChange = null) }, onClick = { vibrate.value = !vibrate.value })
    // Same pattern as vibrate: the row click inverts gradual and the display-only switch mirrors
    // it.
    ListRow(stringResource(R.string.alarm_gradual), icon = { Icon(Icons.Outlined.KeyboardArrowUp, contentDescription = null) }, trailing = { Switch(checked = gradual.value, onCheckedChange = null) }, onClick = { gradual.value = !gradual.value })
}
