/*
 * Builds a composable lambda with no receiver that shows the mobile_playRenameCategory string in
 * Txt.h3 style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton44 {
    /**
     * invoke hands back this lambda whenever the object is called.
     */
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(
            stringResource(R.string.mobile_playRenameCategory),
            style = Txt.h3
        )
    }
}
