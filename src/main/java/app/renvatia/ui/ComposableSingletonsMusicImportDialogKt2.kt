/*
 * Shows the mobile_playFromYouTube string in Txt.h3 style. It has no receiver scope, so it suits a
 * plain composable slot.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicImportDialogKt2 {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.mobile_playFromYouTube), style = Txt.h3)
  }
}
