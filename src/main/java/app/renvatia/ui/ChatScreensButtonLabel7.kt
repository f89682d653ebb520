/*
 * Shows the chat_cancel string with no styling of its own, so the enclosing button decides.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatScreensButtonLabel7() {
  Text(stringResource(R.string.chat_cancel))
}
