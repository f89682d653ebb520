/*
 * Renders the localized common_save text; the RowScope receiver limits callers to row content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatScreensButtonLabel6() {
  Text(stringResource(R.string.common_save))
}
