/*
 * Renders the localized mobile_upCancel string as a single Text tinted C.redText, callable only
 * inside a Row content scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun RowScope.TransferTrayCancelButton() {
  Text(stringResource(R.string.mobile_upCancel), color = C.redText)
}
