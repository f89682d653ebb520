/*
 * Builds the body of a column section that shows one row per vehicle entry, in the order of the
 * entries. Tapping a row writes that entry into the caller's shared state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.ListRow

// Section content listing the vehicle's entries; tapping a row selects that entry.
internal fun VehicleEntriesContent(
    detail: VehicleApi.Detail,
    entryState: MutableState<VehicleApi.Entry?>,
): @Composable ColumnScope.() -> Unit = {
    for (e in detail.entries) {
        // Any kind other than "service" or "wash" falls back to the fuel label.
        val kindLbl = stringResource(
            when (e.kind) {
                "service" -> R.string.mobile_trvService
                "wash" -> R.string.mobile_trvWash
                else -> R.string.mobile_trvFuel
            }
        )
        val litres = e.litres
        // Measured litres take priority. Estimated litres are used only when litres is null and
        // get an approximate sign, so 12.5 shows as "12.50 L". If both are null the part is
        // omitted.
        val money = if (litres != null) "%.2f L".format(litres.toDouble()) else e.estLitres?.let { "\u2248 %.2f L".format(it.toDouble()) }
        // A blank note is dropped. If the note and store are both absent or blank, the kind label
        // becomes the title.
        val head = listOfNotNull(e.note?.takeIf { it.isNotBlank() }, e.store).joinToString(" \u00b7 ").ifBlank { kindLbl }
        // Null parts are skipped, so the subtitle lists only fields that are present. For example,
        // an odometer of 12345.6 renders as "12,346 km" under a locale that groups digits with
        // commas.
        val sub = listOfNotNull(e.day, kindLbl, money, e.odometer?.let { "%,.0f km".format(it.toDouble()) }, if (e.full) stringResource(R.string.mobile_trvFull) else null, if (e.auto) stringResource(R.string.mobile_trvAuto) else null).joinToString(" \u00b7 ")
        ListRow(head, subtitle = sub, trailing = {}, onClick = { entryState.value = e })
    }
}
