/*
 * Shows today's travel estimate in a column: a summary line with total distance and approximate
 * cost, then one row per vehicle.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.ListRow

/** Today estimate: distance and cost per vehicle driven today. */
@Composable
fun ColumnScope.TodayTripSection(trip: VehicleApi.TodayTravel) {
    val today = stringResource(R.string.common_today)
    // A null cost renders as a dash rather than an amount, here and in each row.
    Text(
        "$today · ${dec(trip.km)} km · ${trip.cost?.let { "≈${baht(it.toDouble())}" } ?: "—"}",
        modifier = Modifier.padding(horizontal = S.md),
        style = Txt.md,
        color = C.ink,
    )
    // Each subtitle spells out the estimate: km ÷ km per litre × price per litre.
    trip.vehicles.forEach { v ->
        ListRow(
            title = v.name,
            sub = "${dec(v.km)} km ÷ ${dec(v.kmPerL)} ${stringResource(R.string.mobile_trvKmPerL)} × ${dec(v.pricePerL, 2)} ฿/L",
            end = { Text(v.cost?.let { "≈${baht(it.toDouble())}" } ?: "—", style = Txt.mono, color = C.ink) },
        )
    }
}
