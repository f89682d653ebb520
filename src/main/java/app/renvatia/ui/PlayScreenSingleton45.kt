/*
 * Supplies a composable lambda with a RowScope receiver that shows the shares_send label in
 * C.blue.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton45 {
    /**
     * The RowScope receiver fits the lambda into a button's content slot.
     */
    operator fun invoke(): @Composable (RowScope.() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(stringResource(R.string.shares_send), color = C.blue)
    }
}
