/*
 * Draws the Ink.close icon tinted C.ink. It is reached through the cutter's lambda-1 as plain
 * composable content.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMusicCutterKt1 {
  @Composable
  operator fun invoke() {
    // The common_close string becomes the icon's content description, so screen readers announce
    // the button's action.
    Icon(imageVector = Ink.close, contentDescription = stringResource(R.string.common_close), tint =
        C.ink)
  }
}
