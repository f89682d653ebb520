/*
 * Returns a composable lambda with a RowScope receiver that renders the common_save label in
 * C.blue.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton42 {
    /**
     * The RowScope receiver lets the lambda fill a button's row content slot.
     */
    operator fun invoke(): @Composable (RowScope.() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(stringResource(R.string.common_save), color = C.blue)
    }
}
