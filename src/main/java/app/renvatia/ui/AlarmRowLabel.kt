/*
 * Shows the label for a row's skip action: alarm_skipped when the alarm has a skipDate, otherwise
 * alarm_skipNext, in the ink color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.alarm.Alarm
import app.renvatia.core.design.R

internal class AlarmRowLabel(private val alarm: Alarm) {
    @Composable
    fun Content() {
        Text(
            if (alarm.skipDate != null) {
                stringResource(R.string.alarm_skipped)
            } else {
                stringResource(R.string.alarm_skipNext)
            },
            color = C.ink,
        )
    }
}
