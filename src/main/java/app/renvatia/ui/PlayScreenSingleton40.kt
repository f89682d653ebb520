/*
 * Produces a composable lambda with no receiver that draws the Ink.skipPrev icon at 32 dp, tinted
 * C.ink.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object PlayScreenSingleton40 {
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Icon(
            imageVector = Ink.skipPrev,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = C.ink,
        )
    }
}
