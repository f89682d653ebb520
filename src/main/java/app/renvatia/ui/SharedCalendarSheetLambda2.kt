/*
 * Draws Ink.chevronRight tinted C.iconTone at Icon's default size, with no content description.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object SharedCalendarSheetLambda2 {
    @Composable
    operator fun invoke() {
    Icon(Ink.chevronRight, null, tint = C.iconTone)
}

}
