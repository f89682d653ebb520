/*
 * Draws the prompt mark in heading type with trailing spacing, or nothing.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The terminal `>_` prompt mark. Renders only on the terminal look. */
@Composable
fun ComponentsTerminalPrompt() {
  // Returning early emits no node, so other looks take no space.
  if (!C.style.terminal) return
  Text(">_", color = C.ink, style = Txt.h2,
    modifier = Modifier.padding(end = 10.dp))
}
