/*
 * Renders the save label for a TextButton row in C.blueText.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** TextButton 內容：儲存（藍）。 */
internal object ComposableSingletonsMoneySheetsKt18 {
    @Composable
    operator fun invoke(scope: RowScope) {
        // No style is passed, so the text falls back to the ambient LocalTextStyle for its size
        // and weight.
        Text(stringResource(R.string.common_save), color = C.blueText)
    }
}
