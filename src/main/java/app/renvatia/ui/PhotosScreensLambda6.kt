/*
 * Shows the localized Delete string in Txt.h3 with no receiver, so lambda14 exposes it as a plain
 * composable rather than as row content.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda6 {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.common_delete),
            style = Txt.h3,
        )
    }
}
