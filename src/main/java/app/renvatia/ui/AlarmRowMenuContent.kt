/*
 * Builds the dropdown menu for one alarm row, with a skip action and a delete action. Both actions
 * first close the menu through the shared menu state and then ask AlarmStore to change the alarm
 * by its id. Each action lambda is remembered against the context and alarm, so a changed alarm
 * gets a fresh lambda.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmStore
import app.renvatia.core.design.R

internal class AlarmRowMenuContent(
    private val alarm: Alarm,
    private val context: Context,
    private val menuState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The skip item appears only for an alarm that has at least one day set and is enabled; a
        // one-off or disabled alarm shows just delete.
        if (alarm.days.isNotEmpty() && alarm.enabled) {
            val skipToggle = remember(
                context,
                alarm
            ) {
                {
                    // The menu is closed before the store call, so it is already dismissed by the
                    // time the store changes the alarm.
                    menuState.value = false
                    AlarmStore.toggleSkip(context, alarm.id)
                }
            }
            DropdownMenuItem(
                { AlarmRowLabel(alarm).Content() },
                skipToggle
            )
        }

        val delete = remember(
            context,
            alarm
        ) {
            {
                menuState.value = false
                AlarmStore.delete(context, alarm.id)
            }
        }
        DropdownMenuItem(
            { Text(stringResource(R.string.alarm_delete)) },
            delete
        )
    }
}
