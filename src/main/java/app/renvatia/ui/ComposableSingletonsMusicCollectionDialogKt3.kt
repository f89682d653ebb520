/*
 * Shows the mobile_playMessage string in Txt.sm style with no receiver scope. lambda-3 wraps it as
 * a plain composable.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicCollectionDialogKt3 {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.mobile_playMessage), style = Txt.sm)
  }
}
