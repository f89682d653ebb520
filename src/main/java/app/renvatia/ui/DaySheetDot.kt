/*
 * Draws a 10 dp circle filled with hex of the kind's color, or C.muted when kind is null, so
 * entries without a kind still get a neutral dot.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi

@Composable
fun DaySheetDot(kind: CalendarApi.Kind?) {
    Box(
        Modifier
            .size(10.dp)
            .clip(CircleShape)
            .background(kind?.let { hex(it.color) } ?: C.muted)
    )
}
