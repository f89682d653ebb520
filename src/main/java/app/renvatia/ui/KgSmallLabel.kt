/*
 * Renders the same muted "kg" text in the Txt.sm style that KgSmLabel renders.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun KgSmallLabel() {
    Text("kg", color = C.muted, style = Txt.sm)
}
