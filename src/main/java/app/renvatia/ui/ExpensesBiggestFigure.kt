/*
 * Shows the biggest spending entry as a baht amount, with its key parsed as an ISO date for the
 * caption.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import java.time.LocalDate

@Composable
fun ExpensesBiggestFigure(biggest: Map.Entry<String, Double>?, modifier: Modifier) {
        Figure(stringResource(R.string.mobile_calBiggest),
            biggest?.let { baht(it.value) } ?: "—",
            biggest?.let { runCatching { shortDay(LocalDate.parse(it.key)) }.getOrNull() },
            color = C.ink,
            modifier = modifier)
    }
