/*
 * Shows the localized mobile_playMessage string as a single Text in the Txt.sm style, resolved
 * through stringResource.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton32 {
  @Composable
  operator fun invoke() {
    Text(stringResource(R.string.mobile_playMessage), style = Txt.sm)
  }
}
