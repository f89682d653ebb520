/*
 * Shows the localized common_cancel text colored C.muted, with a RowScope receiver so it can only
 * be called inside Row-scoped content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton35 {
  @Composable
  operator fun RowScope.invoke() {
    Text(stringResource(R.string.common_cancel), color = C.muted)
  }
}
