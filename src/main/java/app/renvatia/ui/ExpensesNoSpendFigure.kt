/*
 * Shows how many days had no spending, in ink with no caption, using the same days string as the
 * other day counts.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesNoSpendFigure(noSpend: Int, modifier: Modifier) {
        Figure(stringResource(R.string.mobile_calNoSpend),
            stringResource(R.string.mobile_calDaysIn, noSpend.toString()), null,
            color = C.ink,
            modifier = modifier)
    }
