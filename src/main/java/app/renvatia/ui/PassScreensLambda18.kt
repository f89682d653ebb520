/*
 * Draws a send label inside a row in C.blueText, with the text looked up from string resources on
 * every composition so it follows the locale.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal object PassScreensLambda18 {
  @Composable
  public operator fun RowScope.invoke() {
    val text: String = stringResource(R.string.shares_send)
    Text(text, color = C.blueText)
  }
}
