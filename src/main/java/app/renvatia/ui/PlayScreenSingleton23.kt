/*
 * Lays out the Ink.download icon and then the mobile_torrentTitle text in Txt.xs, only callable
 * inside Row-scoped content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton23 {
  @Composable
  operator fun RowScope.invoke() {
    // A null content description keeps the icon out of accessibility announcements, so only the
    // following text is read.
    Icon(Ink.download, null)
    Text(stringResource(R.string.mobile_torrentTitle), style = Txt.xs)
  }
}
