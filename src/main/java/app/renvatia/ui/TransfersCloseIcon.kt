/*
 * Draws the Ink.close icon at 18 dp tinted C.muted, with a null contentDescription so
 * accessibility services treat it as decorative.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun TransfersCloseIcon() {
  Icon(
    Ink.close,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = C.muted
  )
}
