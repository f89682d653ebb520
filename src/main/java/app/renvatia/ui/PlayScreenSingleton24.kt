/*
 * Shows the localized common_save text colored C.blue; its RowScope receiver restricts calls to
 * Row-scoped content lambdas.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton24 {
  @Composable
  operator fun RowScope.invoke() {
    Text(stringResource(R.string.common_save), color = C.blue)
  }
}
