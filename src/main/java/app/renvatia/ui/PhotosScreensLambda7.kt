/*
 * Shows the string R.string.mobile_deleteAsk in the Txt.sm style; it has no receiver, so it backs
 * the plain composable lambda15.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda7 {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.mobile_deleteAsk),
            style = Txt.sm,
        )
    }
}
