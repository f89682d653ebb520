/*
 * Draws Ink.close tinted C.onBlue, and its null contentDescription makes accessibility services
 * treat it as decorative.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ChatCloseIcon() {
    Icon(
        imageVector = Ink.close,
        contentDescription = null,
        tint = C.onBlue,
    )
}
