/*
 * An object whose invoke operator lets SharedCalendarSheetLambda1() be called like a composable,
 * drawing Ink.group at 24 dp, tinted C.iconTone, without a content description.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

internal object SharedCalendarSheetLambda1 {
    @Composable
    operator fun invoke() {
    Icon(
        Ink.group,
        null,
        Modifier.size(24.dp),
        tint = C.iconTone
    )
}

}
