/*
 * Shows the mobile_mdNoMatch string as lazy list item content, in muted colour and Txt.sm style.
 * lambda-5 hands it to a LazyItemScope slot.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMovieDetailsKt5 {
  @Composable
  operator fun LazyItemScope.invoke() {
    Text(text = stringResource(R.string.mobile_mdNoMatch), color = C.muted,
        style = Txt.sm)
  }
}
