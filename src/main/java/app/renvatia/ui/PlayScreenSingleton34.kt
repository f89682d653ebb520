/*
 * Lays out the Ink.star icon and then the mobile_mdFillAll text in Txt.xs, only callable inside
 * Row-scoped content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton34 {
  @Composable
  operator fun RowScope.invoke() {
    // A null content description keeps the icon out of accessibility announcements, so only the
    // following text is read.
    Icon(Ink.star, null)
    Text(stringResource(R.string.mobile_mdFillAll), style = Txt.xs)
  }
}
