/*
 * Shows the chat_searchRoom string as Txt.sm text with an explicit C.ink color, so it does not
 * depend on the surrounding content color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun ChatSearchRoomText() {
    Text(
        stringResource(R.string.chat_searchRoom),
        color = C.ink,
        style = Txt.sm,
    )
}
