/*
 * Shows a fixed, unlocalized literal in C.muted with Txt.sm, identical in every locale.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMoneySheetsKt25 {
    @Composable
    operator fun invoke() {
        Text("กาแฟ 75 amazon", color = C.muted, style = Txt.sm)
    }
}
