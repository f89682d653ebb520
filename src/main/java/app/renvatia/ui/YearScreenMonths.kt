/*
 * Writes one key/value row per month in year.months, keyed by the month and followed by a spacer.
 * The value joins whichever facts exist, using " · " as the separator.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.KeyValue

class YearScreenMonths(private val year: LifeApi.Year) {
    @Composable
    operator fun ColumnScope.invoke() {
        for (row in year.months) {
            val parts = mutableListOf<String>()
            // The photo count is always the first part, and it is added even when it is zero.
            parts += row.photos.toString() + " " + stringResource(R.string.year_photosShort)
            // km, spent and ticks are appended in that fixed order, and only when they are
            // non-null. With 5 photos, km 12.4, spent null and 3 ticks, the value reads "5
            // <photos> · 12 <km> · 3 <ticks>". km is rounded to no decimals.
            row.km?.let { parts += ("%.0f " + stringResource(R.string.year_km)).format(it) }
            row.spent?.let { parts += money(it) + " " + stringResource(R.string.year_spentShort) }
            row.ticks?.let { parts += it.toString() + " " + stringResource(R.string.year_ticksShort) }
            KeyValue(
                key = row.month,
                value = parts.joinToString(" · "),
                modifier = Modifier.padding(horizontal = S.md),
            )
        }
        Spacer(Modifier.height(S.sm))
    }
}
