/*
 * Draws Ink.search in C.muted, and its null contentDescription leaves it decorative for
 * accessibility services.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ChatSearchIcon() {
    Icon(
        imageVector = Ink.search,
        contentDescription = null,
        tint = C.muted,
    )
}
