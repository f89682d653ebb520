/*
 * Renders a short label as Text with a fixed colour and style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Small ink-coloured label text. */
@Composable
internal fun NativeTripLabel(text: String) {
    Text(text, color = C.ink, style = Txt.sm)
}
