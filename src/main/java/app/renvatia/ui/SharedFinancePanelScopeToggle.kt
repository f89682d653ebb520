/*
 * Two-choice control that maps the chosen label back to the all flag. The month label sets all to
 * true, and any other label sets it to false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.Segmented

/** Segmented toggle between the days and month views. */
internal class SharedFinancePanelScopeToggle(
    private val daysLabel: String,
    private val monthLabel: String,
    private val all: MutableState<Boolean>,
    private val focus: MutableState<MonthFocus?>,
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        Segmented(
            listOf(daysLabel, monthLabel),
            if (all.value) monthLabel else daysLabel,
            remember(all, monthLabel, focus) {
                { it: String ->
                    all.value = it == monthLabel
                    // Focus is cleared on every selection, even one that re-picks the current
                    // view, so a month focus never outlives a switch.
                    focus.value = null
                }
            },
            modifier,
            32.dp,
        )
    }
}
