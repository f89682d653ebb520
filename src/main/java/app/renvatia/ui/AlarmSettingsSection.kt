/*
 * Wraps the alarm settings rows in a section card as one lazy list item, passing the caller's four
 * states through unchanged.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.kit.SectionCard

// Card holding the sound, vibrate and gradual rows.
@Composable
internal fun LazyItemScope.AlarmSettingsSection(
    sound: MutableState<Int>,
    soundOpen: MutableState<Boolean>,
    vibrate: MutableState<Boolean>,
    gradual: MutableState<Boolean>,
) {
    // AlarmSettingsRows needs a ColumnScope receiver, which this content lambda supplies.
    SectionCard { AlarmSettingsRows(sound, soundOpen, vibrate, gradual) }
}
