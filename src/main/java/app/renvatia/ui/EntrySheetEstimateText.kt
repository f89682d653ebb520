/*
 * Shows an entry's estimated litres as small muted text after an approximately-equal sign, and
 * shows nothing when there is no estimate.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.net.VehicleApi

@Composable
internal fun EntrySheetEstimateText(entry: VehicleApi.Entry) {
    val est = entry.estLitres
    est?.let {
        // Rounds to two decimals, so 7.5 becomes "≈ 7.50", and uses the default locale's decimal
        // separator.
        val fmt = String.format(
            "\u2248 %.2f",
            *arrayOf<Any?>(it.toDouble())
        )
        Text(
            text = fmt,
            color = C.muted,
            style = Txt.xs
        )
    }
}
