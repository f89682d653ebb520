/*
 * Shows a line's total, unit amount times quantity, in mono ink text; e.g. 40.0 with qty 3 shows
 * baht(120.0).
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.net.ThingsApi

class BillDetailLineAmount(
    private val line: ThingsApi.Line,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            baht(line.amount * line.qty), color = C.ink,
            style = Txt.mono,
        )
    }
}
