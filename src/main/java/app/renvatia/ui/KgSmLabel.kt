/*
 * Shows a fixed "kg" suffix colored with C.muted in the Txt.sm style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun KgSmLabel() {
    Text("kg", color = C.muted, style = Txt.sm)
}
