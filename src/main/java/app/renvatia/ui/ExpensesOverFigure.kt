/*
 * Shows the count of over-budget days through the shared days string, with no caption.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesOverFigure(over: Int, red: Color, modifier: Modifier) {
        Figure(stringResource(R.string.calendar_overBudget),
            stringResource(R.string.mobile_calDaysIn, over.toString()), null,
            color = if (over > 0) red else C.ink,
            modifier = modifier)
    }
