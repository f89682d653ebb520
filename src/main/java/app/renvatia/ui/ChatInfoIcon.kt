/*
 * Draws Ink.info tinted C.muted, and its null contentDescription keeps accessibility services from
 * announcing it.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ChatInfoIcon() {
    Icon(
        imageVector = Ink.info,
        contentDescription = null,
        tint = C.muted,
    )
}
