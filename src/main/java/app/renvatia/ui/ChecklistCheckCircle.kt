/*
 * Draws a 22dp round check indicator, filled and outlined with C.green when checked, otherwise
 * filled with C.surface and outlined with C.border.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun ChecklistCheckCircle(checked: Boolean) {
    // Clipping comes before background so the fill stays inside the circle, while the border draws
    // its own CircleShape outline.
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(if (checked) C.green else C.surface)
            .border(2.dp, if (checked) C.green else C.border, CircleShape),
    )
}
