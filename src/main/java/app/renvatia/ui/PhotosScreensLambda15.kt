/*
 * Renders the localized Save label in C.blue as row content; lambda9 calls it, and its output
 * matches PhotosScreensLambda9.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda15 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.common_save),
            color = C.blue,
        )
    }
}
