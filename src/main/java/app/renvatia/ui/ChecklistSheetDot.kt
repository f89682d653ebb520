/*
 * Draws a 22dp circular checkbox dot, filled green when on and surface-coloured otherwise, with a
 * matching 2dp ring.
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
private fun ChecklistSheetDot(on: Boolean) {
    // Clipping to CircleShape before the rectangular background cuts the fill to a circle, and the
    // border is drawn on top.
    Box(
        Modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(if (on) C.green else C.surface, RectangleShape)
            .border(2.dp, if (on) C.green else C.border, CircleShape),
    )
}
