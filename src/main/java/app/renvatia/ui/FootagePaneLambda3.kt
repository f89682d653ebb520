/*
 * Renders the footage-delete label as plain text for any slot that supplies a RowScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Lambda-3 composable singleton for [FootagePane]. */
object FootagePaneLambda3 {
    @Composable
    operator fun RowScope.invoke() {
        // No color is passed, so the enclosing content color decides how it looks.
        Text(stringResource(R.string.footage_delete))
    }
}
