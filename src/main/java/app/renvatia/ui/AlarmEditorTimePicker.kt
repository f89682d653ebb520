/*
 * Renders a Material 3 time picker as a full-width, centered lazy-list item bound to the passed
 * TimePickerState. The chosen hour and minute are kept in that state, not in this item.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class AlarmEditorTimePicker(
    private val time: TimePickerState,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Every dial and selector color is mapped to the app palette. Selected parts use press
            // with onPress content, unselected parts use raise with ink, and the container uses
            // bg.
            TimePicker(
                state = time,
                colors = TimePickerDefaults.colors(
                    clockDialColor = C.raise,
                    selectorColor = C.press,
                    containerColor = C.bg,
                    clockDialSelectedContentColor = C.onPress,
                    clockDialUnselectedContentColor = C.ink,
                    timeSelectorSelectedContainerColor = C.press,
                    timeSelectorUnselectedContainerColor = C.raise,
                    timeSelectorSelectedContentColor = C.onPress,
                    timeSelectorUnselectedContentColor = C.ink,
                ),
            )
        }
    }
}
