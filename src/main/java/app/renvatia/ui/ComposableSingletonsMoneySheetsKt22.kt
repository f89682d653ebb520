/*
 * Shows a literal currency glyph in C.muted with Txt.body, the same as
 * ComposableSingletonsMoneySheetsKt2.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMoneySheetsKt22 {
    @Composable
    operator fun invoke() {
        // 泰銖符號「฿」
        Text("฿", color = C.muted, style = Txt.body)
    }
}
