/*
 * Builds a composable lambda with no receiver that shows the mobile_playPlaylistAdd string in
 * Txt.h3 style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton6 {
    /**
     * invoke returns the lambda when the object is called as a function.
     */
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(
            stringResource(R.string.mobile_playPlaylistAdd),
            style = Txt.h3
        )
    }
}
