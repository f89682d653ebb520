/*
 * Shows the mobile_playYouTubePaste string in Txt.sm style. It has no receiver scope, so it suits
 * a plain composable slot.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicImportDialogKt4 {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.mobile_playYouTubePaste), style = Txt.sm)
  }
}
