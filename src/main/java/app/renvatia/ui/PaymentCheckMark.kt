/*
 * Draws a 24dp square status marker for one bill, where a recorded payment outranks lateness: a
 * paid bill never shows red, even when late is true.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi

/** Square check-box: green filled with a ✓ if paid, surface with red border
 *  if late, plain bordered otherwise. */
@Composable
fun PaymentCheckMark(payment: CalendarApi.Payment?, late: Boolean) {
    Box(
        Modifier
            .size(24.dp)
            .background(
                if (payment != null) C.green else C.surface,
                RectangleShape,
            )
            .border(
                2.dp,
                when {
                    // This branch is checked before late, so with a payment present and late true
                    // the border is green, not red.
                    payment != null -> C.green
                    late -> C.red
                    else -> C.border
                },
                RectangleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (payment != null) {
            // The tick appears only for a recorded payment, drawn in the on-blue colour over the
            // green fill.
            Text("✓", color = C.onBlue, style = Txt.sm, fontWeight = FontWeight.Bold)
        }
    }
}
