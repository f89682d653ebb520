/*
 * Lays out the alarm editor as a list of seven sections, each built by its own class whose Content
 * draws one list item. The state holders are created outside this class and handed in, so every
 * section reads and writes the same values. The last section gets every holder plus the starting
 * alarm and the dismiss callback, so it can save or delete.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.alarm.Alarm

internal class AlarmEditorColumn(
    private val isNew: Boolean,
    private val time: TimePickerState,
    private val ctx: Context,
    private val start: Alarm,
    private val onDismiss: () -> Unit,
    private val days: MutableState<Set<Int>>,
    private val label: MutableState<String>,
    private val sound: MutableState<UWorkoutSounds.Entry>,
    private val soundOpen: MutableState<Boolean>,
    private val vibrate: MutableState<Boolean>,
    private val gradual: MutableState<Boolean>,
    private val snooze: MutableIntState,
) {
    @Composable
    fun ColumnScope.Content() {
        // Capping the height at 760 dp gives the lazy list a bounded size, so it scrolls inside
        // that space once its items are taller.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 760.dp)
                .padding(horizontal = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            item { AlarmEditorItem1(isNew).Content() }
            item { AlarmEditorItem2(time).Content() }
            item { AlarmEditorItem3(days).Content() }
            item { AlarmEditorItem4(label).Content() }
            // soundOpen goes only to this section and is not passed to the save section, so it
            // never reaches alarmEditorSave.
            item { AlarmEditorItem5(sound, soundOpen, vibrate, gradual).Content() }
            item { AlarmEditorItem6(snooze).Content() }
            // This section comes last in the list, so the action buttons sit below all the fields
            // they save.
            item { AlarmEditorItem7(isNew, ctx, start, onDismiss, time, days, label, sound, vibrate, snooze, gradual).Content() }
        }
    }
}
