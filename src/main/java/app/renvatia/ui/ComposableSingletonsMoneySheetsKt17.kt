/*
 * Draws a small close-shaped icon inside a TextButton row that stands for delete.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R

/** TextButton 內容：刪除（灰色關閉圖示）。 */
internal object ComposableSingletonsMoneySheetsKt17 {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Size is fixed at 16 dp, and the positional tint is C.muted. The description still reads
        // common_delete, not close.
        Icon(Ink.close, stringResource(R.string.common_delete), Modifier.size(16.dp), C.muted)
    }
}
