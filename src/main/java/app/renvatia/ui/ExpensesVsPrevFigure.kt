/*
 * Shows the percentage change in spending against the previous period, with the previous total as
 * the caption.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesVsPrevFigure(
    diff: Double?,
    prevTotal: MutableState<Double?>,
    red: Color,
    green: Color,
    modifier: Modifier
) {
        Figure(stringResource(R.string.mobile_moneyVsPrev),
            diff?.let { (if (it > 0) "+" else "") + "%.0f%%".format(it) } ?: "—",
            prevTotal.value?.takeIf { it > 0 }?.let { (if ((diff ?: 0.0) > 0) "↑ " else "↓ ") + baht(it) }
                ?: stringResource(R.string.mobile_moneyNoData),
            color = if (diff != null) (if (diff > 0) red else green) else C.ink,
            modifier = modifier)
    }
