/*
 * Shows a fixed "s" suffix colored with C.muted in the Txt.xs style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun SecondsXsLabel() {
    Text("s", color = C.muted, style = Txt.xs)
}
