/*
 * Supplies the chat_headsAllow label for a button row in small semibold type with a fixed color.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatSettingsButtonLabel1() {
  // The fontWeight argument takes precedence over any weight carried by the style.
  Text(stringResource(R.string.chat_headsAllow), color = C.blueText, fontWeight = FontWeight.SemiBold, style = Txt.sm)
}
