/*
 * Shows the count of under-budget days, always in green, through the same days string as the
 * over-budget figure, with no caption.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesUnderFigure(under: Int, green: Color, modifier: Modifier) {
        Figure(stringResource(R.string.mobile_moneyUnderDays),
            stringResource(R.string.mobile_calDaysIn, under.toString()), null,
            color = green, modifier = modifier)
    }
