/*
 * Shows the localized mobile_playMessage string in the Txt.sm style; the invoke operator lets
 * callers write PlayScreenSingleton3() like a function.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object PlayScreenSingleton3 {
  @Composable
  operator fun invoke() {
    Text(stringResource(R.string.mobile_playMessage), style = Txt.sm)
  }
}
