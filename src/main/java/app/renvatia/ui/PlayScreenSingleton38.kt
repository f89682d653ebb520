/*
 * Builds a composable lambda with no receiver that shows the mobile_playAlbum string in Txt.sm
 * style.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private object PlayScreenSingleton38 {
    /**
     * Calling the object as a function returns this lambda through the invoke operator.
     */
    operator fun invoke(): @Composable (() -> Unit) = @androidx.compose.runtime.Composable() {
        Text(
            stringResource(R.string.mobile_playAlbum),
            style = Txt.sm
        )
    }
}
