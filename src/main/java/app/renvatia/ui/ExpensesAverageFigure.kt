/*
 * Shows average daily spending in baht, with a caption giving the number of days it covers,
 * coloured by comparison with the daily budget.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesAverageFigure(avg: Double, effDays: Int, budget: Int, red: Color, green: Color, modifier: Modifier) {
        Figure(
            stringResource(R.string.mobile_calAvgDay), baht(avg),
            stringResource(R.string.mobile_moneyFromDays, effDays.toString()),
            color = if (budget > 0) (if (avg > budget) red else green) else C.ink,
            modifier = modifier
        )
    }
