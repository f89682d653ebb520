/*
 * Draws one button per day stop showing its start, an optional name, its length in minutes and,
 * when present, the amount spent. Tapping it writes the stop's start into the shared time state,
 * and the button shows as selected while that time lies within the stop.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.SmallButton

class ExpenseFormStopButton(
    private val time: MutableState<*>,
    private val busy: MutableState<*>,
) {
    @Composable
    operator fun invoke(stop: CalendarApi.DayStop) {
        val current = expenseFormTime(time)
        // A missing name or spend adds nothing to the label. When both are present, the name is
        // followed by a dot separator, and a check mark with the money text comes after the
        // minutes.
        SmallButton(label = "${stop.from} \u00B7 ${stop.name?.let { "$it \u00B7 " } ?: ""}${stringResource(R.string.mobile_moneyStopMinutes, stop.minutes.toString())}${stop.spent?.let {
                        val value = it
                        " \u2713 ${expenseMoney(value.toDouble())}"
                    } ?: ""}", onClick = {
            setExpenseFormTime(time, stop.from)
        }, modifier = Modifier.testTag("expense-stop-${stop.from}"), selected = current?.let {
                // Selected when the chosen time lies within this stop.
                val value = it
                // Both ends count as inside, and with no chosen time the button is never selected.
                value >= stop.from && value <= stop.to
            } ?: false, enabled = !expenseFormBusy(busy))
    }
}
