/*
 * Shows the mobile_mdYear string in Txt.xs style. It has no receiver scope, so lambda-4 can fill
 * any plain composable slot.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMovieDetailsKt4 {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.mobile_mdYear), style = Txt.xs)
  }
}
