/*
 * Draws the editor's bottom row of actions: a Delete button, shown only when editing an alarm that
 * already exists, and a Save button. Delete removes the stored alarm by the id of the alarm the
 * editor started from, then closes the editor. Save passes the shared state holders to
 * alarmEditorSave, which reads their values when the button is tapped. Both buttons have weight 1,
 * so each takes half the row when both show, and Save alone takes the full width.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmStore
import app.renvatia.core.design.R
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton

internal class AlarmEditorItem7(
    private val isNew: Boolean,
    private val ctx: Context,
    private val start: Alarm,
    private val onDismiss: () -> Unit,
    private val time: TimePickerState,
    private val days: MutableState<Set<Int>>,
    private val label: MutableState<String>,
    private val sound: MutableState<UWorkoutSounds.Entry>,
    private val vibrate: MutableState<Boolean>,
    private val snooze: MutableIntState,
    private val gradual: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = S.sm, bottom = S.xl),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // When isNew is true there is no Delete button, so the only action is Save.
            if (!isNew) {
                DangerButton(
                    text = stringResource(R.string.common_delete),
                    onClick = {
                        AlarmStore.delete(ctx, start.id)
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                )
            }
            // This click handler does not call onDismiss itself; it hands the callback to
            // alarmEditorSave together with the holders.
            PrimaryButton(
                text = stringResource(R.string.common_save),
                onClick = {
                    alarmEditorSave(
                        isNew,
                        ctx,
                        start,
                        time,
                        onDismiss,
                        days,
                        label,
                        sound,
                        vibrate,
                        snooze,
                        gradual,
                    )
                },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
