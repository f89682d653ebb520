/*
 * Emits the chat_headsAllow label in small semibold type; the explicit color overrides the
 * button's content color.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

@Composable
fun RowScope.ChatSettingsButtonLabel2() {
  Text(stringResource(R.string.chat_headsAllow), color = C.blueText, fontWeight = FontWeight.SemiBold, style = Txt.sm)
}
