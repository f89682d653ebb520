/*
 * Shows a fixed currency glyph in C.muted with Txt.body.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 泰銖符號「฿」。 */
internal object ComposableSingletonsMoneySheetsKt2 {
    @Composable
    operator fun invoke() {
        // It is a literal, not a resource, so it is identical in every locale.
        Text("฿", color = C.muted, style = Txt.body)
    }
}
