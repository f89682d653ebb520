/*
 * Shows the localized mobile_playRename string as a single Text in the Txt.h3 style, resolved
 * through stringResource.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton36 {
  @Composable
  operator fun invoke() {
    Text(stringResource(R.string.mobile_playRename), style = Txt.h3)
  }
}
