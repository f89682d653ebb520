/*
 * Draws a literal ⋯ glyph rather than a string resource, so it is never localized; lambda2 exposes
 * it as row content styled Txt.h2.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object PhotosScreensLambda8 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "⋯",
            color = C.onBlue,
            style = Txt.h2,
        )
    }
}
