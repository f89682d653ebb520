/*
 * Cancel label for the bill card, showing common_cancel in muted color; its body matches
 * BillCardCancelButtonText exactly.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BillCardCancelText() {
    Text(stringResource(R.string.common_cancel), color = C.muted)
}
