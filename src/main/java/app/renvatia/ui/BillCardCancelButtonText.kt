/*
 * Draws common_cancel in muted color inside a RowScope; its body copies BillCardCancelText, so a
 * style change to one skips the other.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BillCardCancelButtonText() {
    Text(stringResource(R.string.common_cancel), color = C.muted)
}
