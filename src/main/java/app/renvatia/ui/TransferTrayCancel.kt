/*
 * Shows the shared common_cancel string in the default text style; the RowScope receiver limits
 * calls to Row content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun RowScope.TransferTrayCancel() {
  Text(stringResource(R.string.common_cancel))
}
