/*
 * Supplies the localized chat_cancel label for button content; only callable inside a row scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Cancel label in red, extra-small type. */
@Composable
fun RowScope.ChatScreensButtonLabel4() {
  // Explicit color replaces whatever content color the enclosing button supplies.
  Text(
    stringResource(R.string.chat_cancel),
    style = Txt.xs,
    color = C.redText
  )
}
