/*
 * Gives a composable lambda with a RowScope receiver that displays the common_delete label colored
 * C.red.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton8 {
    /**
     * The RowScope receiver is the content slot type Material3 buttons expect.
     */
    operator fun invoke(): @Composable (RowScope.() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(stringResource(R.string.common_delete), color = C.red)
    }
}
