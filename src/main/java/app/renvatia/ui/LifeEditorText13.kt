/*
 * Shows the fixed, unlocalized text YYYY-MM-DD with C.muted and Txt.xs.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun LifeEditorText13() {
    Text("YYYY-MM-DD", color = C.muted, style = Txt.xs)
}
