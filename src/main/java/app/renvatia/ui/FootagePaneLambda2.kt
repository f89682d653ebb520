/*
 * Renders the cancel label as plain text for any slot that supplies a RowScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Lambda-2 composable singleton for [FootagePane]. */
object FootagePaneLambda2 {
    @Composable
    operator fun RowScope.invoke() {
        // No color or style is passed, so the surrounding content color and text style apply.
        Text(stringResource(R.string.common_cancel))
    }
}
