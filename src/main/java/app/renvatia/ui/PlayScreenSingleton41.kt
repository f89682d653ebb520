/*
 * Produces a composable lambda with no receiver that draws the Ink.skipNext icon at a fixed 32 dp,
 * tinted C.ink.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object PlayScreenSingleton41 {
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Icon(
            imageVector = Ink.skipNext,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = C.ink,
        )
    }
}
