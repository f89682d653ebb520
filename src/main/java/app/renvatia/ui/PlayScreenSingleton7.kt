/*
 * Creates a composable lambda with no receiver that shows the mobile_playPlaylistName string in
 * Txt.sm style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton7 {
    /**
     * The lambda is obtained by calling the object through invoke.
     */
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(stringResource(R.string.mobile_playPlaylistName), style = Txt.sm)
    }
}
