/*
 * Renders the cancel label as plain text for a RowScope slot, the same output as
 * FootagePaneLambda2.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Lambda-4 composable singleton for [FootagePane]. */
object FootagePaneLambda4 {
    @Composable
    operator fun RowScope.invoke() {
        // With no explicit color or style, the inherited content color and text style apply.
        Text(stringResource(R.string.common_cancel))
    }
}
