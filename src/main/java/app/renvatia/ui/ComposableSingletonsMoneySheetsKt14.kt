/*
 * Draws the delete icon inside a TextButton row, tinted with C.redText.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** TextButton 內容：刪除圖示（紅）。 */
internal object ComposableSingletonsMoneySheetsKt14 {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The localized common_delete string is the icon's content description, so screen readers
        // announce it.
        Icon(Ink.delete, stringResource(R.string.common_delete), tint = C.redText)
    }
}
