/*
 * Close label for the bill card: the common_close string in muted color, composable only inside a
 * RowScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BillCardCloseText() {
    Text(stringResource(R.string.common_close), color = C.muted)
}
