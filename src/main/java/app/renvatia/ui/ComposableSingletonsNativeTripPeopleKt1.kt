/*
 * Shows the localized public-revoke confirmation as body text. Through invoke, the object itself
 * can be called like a composable.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Compose lambda 单例。 */
internal object ComposableSingletonsNativeTripPeopleKt1 {
  @Composable
  operator fun invoke() {
    Text(stringResource(R.string.trip_publicRevokeConfirm), style = Txt.body)
  }
}
