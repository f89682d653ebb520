/*
 * Labels a trip day's skip toggle inside a row. Skipped days show the unskip text in blue, others
 * the skip text in muted color, both in the extra-small style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal class TripDaySkipLabel(val skipped: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(if (skipped) R.string.trip_unskip else R.string.trip_skipActivity), color = if (skipped) C.blueText else C.muted, style = Txt.xs)
    }
}
