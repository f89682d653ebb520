/*
 * Draws the Ink.pause icon at a fixed 18 dp tinted C.ink; its null contentDescription leaves it
 * unannounced by accessibility services.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun TransfersPauseIcon() {
  Icon(
    Ink.pause,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = C.ink
  )
}
