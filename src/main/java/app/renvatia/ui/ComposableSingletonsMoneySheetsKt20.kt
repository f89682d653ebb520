/*
 * Renders the cancel label for a TextButton row in C.muted.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** TextButton 內容：取消（灰）。 */
internal object ComposableSingletonsMoneySheetsKt20 {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Without a style argument the text takes LocalTextStyle, like the save and clear labels
        // that also omit it.
        Text(stringResource(R.string.common_cancel), color = C.muted)
    }
}
