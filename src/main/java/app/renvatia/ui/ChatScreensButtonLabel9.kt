/*
 * Emits the localized chat_cancel label as plain row content with inherited type and color.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatScreensButtonLabel9() {
  Text(stringResource(R.string.chat_cancel))
}
