/*
 * Renders the clear label for a TextButton row in C.redText.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** TextButton 內容：清除（紅）。 */
internal object ComposableSingletonsMoneySheetsKt19 {
    @Composable
    operator fun invoke(scope: RowScope) {
        // It uses mobile_moneyClear rather than common_delete. No style is given, so
        // LocalTextStyle applies.
        Text(stringResource(R.string.mobile_moneyClear), color = C.redText)
    }
}
