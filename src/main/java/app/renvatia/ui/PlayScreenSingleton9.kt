/*
 * Provides a composable lambda with a RowScope receiver that renders the common_cancel label in
 * C.muted.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton9 {
    /**
     * The RowScope receiver lets this lambda serve as a button's row content.
     */
    operator fun invoke(): @Composable (RowScope.() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(stringResource(R.string.common_cancel), color = C.muted)
    }
}
