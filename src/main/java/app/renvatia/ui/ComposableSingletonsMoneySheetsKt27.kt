/*
 * Draws the Ph.plus icon tinted with C.iconTone.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** 新增圖示（+）。 */
internal object ComposableSingletonsMoneySheetsKt27 {
    @Composable
    operator fun invoke() {
        // A null description marks the icon as decorative, so accessibility services skip it.
        Icon(Ph.plus, null, tint = C.iconTone)
    }
}
