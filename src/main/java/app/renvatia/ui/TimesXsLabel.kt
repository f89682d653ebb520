/*
 * Shows a fixed multiplication sign colored with C.muted in the Txt.xs style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TimesXsLabel() {
    Text("×", color = C.muted, style = Txt.xs)
}
