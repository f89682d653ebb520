package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/**
 * The maintenance section body — service rows, newest first (or an empty note).
 */
@Composable
private fun ColumnScope.MaintenanceSection(asset: ThingsApi.Asset) {
    // A null service date sorts as an empty string, so undated entries fall to the end of the
    // newest-first order.
    asset.maintenance.sortedByDescending { it.servicedOn ?: "" }.forEach { m ->
        val title = m.type ?: m.description ?: "—"
        // Null parts are dropped; e.g. an odometer of 12345.6 renders as "12,346 km" where the
        // locale groups with commas.
        val sub = listOfNotNull(
            m.servicedOn,
            // Show the description only when a type is the title; else it is redundant.
            if (m.type != null) m.description else null,
            m.odometer?.let { "%,.0f km".format(it) },
            m.nextDue?.let { "${stringResource(R.string.mobile_thNextDue)} $it" },
        ).joinToString(" · ")
        ListRow(title, subtitle = sub, trailing = { Text(baht(m.cost), style = Txt.mono, color = C.ink) })
    }
    if (asset.maintenance.isEmpty()) {
        Text(stringResource(R.string.common_nothingYet), style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md))
    }
}
