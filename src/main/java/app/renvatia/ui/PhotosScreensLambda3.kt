/*
 * Shows the string R.string.mobile_phAlbumName in the Txt.h3 style; it has no receiver, so it
 * backs the plain composable lambda11.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda3 {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.mobile_phAlbumName),
            style = Txt.h3,
        )
    }
}
