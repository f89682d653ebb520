/*
 * Shows the chat_writeMessage string as Txt.body text in C.muted, the same styling as the chat
 * search text.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun ChatWriteMessageText() {
    Text(
        stringResource(R.string.chat_writeMessage),
        color = C.muted,
        style = Txt.body,
    )
}
