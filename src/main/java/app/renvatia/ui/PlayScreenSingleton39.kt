/*
 * Provides a composable lambda with a ColumnScope receiver that lays out an EqualizerPanel filling
 * the available width.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private object PlayScreenSingleton39 {
    operator fun invoke(): @Composable (ColumnScope.() -> Unit) = @androidx.compose.runtime.Composable() {
        EqualizerPanel(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = S.lg)
                .padding(bottom = S.lg),
        )
    }
}
