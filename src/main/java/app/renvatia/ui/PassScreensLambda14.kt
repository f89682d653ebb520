/*
 * Draws the pass-name label in the Txt.sm style, with its text looked up from string resources on
 * every composition so it follows the locale.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.renvatia.core.design.R

internal object PassScreensLambda14 {
  @Composable
  public operator fun invoke() {
    val text: String = stringResource(R.string.mobile_passName)
    val style: TextStyle = Txt.sm
    Text(text, style = style)
  }
}
