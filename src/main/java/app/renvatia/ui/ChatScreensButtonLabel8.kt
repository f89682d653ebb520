/*
 * Shows the localized common_save string, taking type and color from the enclosing button row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatScreensButtonLabel8() {
  Text(stringResource(R.string.common_save))
}
