/*
 * Cancel label for the backup card: the common_cancel string in muted color, callable only within
 * a RowScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BackupCardCancelText() {
    Text(stringResource(R.string.common_cancel), color = C.muted)
}
