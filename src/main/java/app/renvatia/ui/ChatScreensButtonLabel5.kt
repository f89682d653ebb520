/*
 * Renders the localized chat_cancel text, inheriting style and color from its surrounding button
 * row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatScreensButtonLabel5() {
  Text(stringResource(R.string.chat_cancel))
}
