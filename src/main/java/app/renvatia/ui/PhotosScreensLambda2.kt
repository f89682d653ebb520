/*
 * Renders the localized Cancel label in C.muted as row content; lambda10 calls it, and its output
 * matches PhotosScreensLambda5.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda2 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.common_cancel),
            color = C.muted,
        )
    }
}
