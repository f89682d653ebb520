/*
 * Renders the localized Delete label in C.red as row content; lambda12 calls it, while
 * PhotosScreensLambda6 shows the same string as a heading.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object PhotosScreensLambda4 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.common_delete),
            color = C.red,
        )
    }
}
