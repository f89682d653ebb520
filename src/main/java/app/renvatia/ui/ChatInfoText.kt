/*
 * Shows the chat_info string as Txt.sm text in C.ink, and like the other chat texts it takes no
 * parameters.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun ChatInfoText() {
    Text(
        stringResource(R.string.chat_info),
        color = C.ink,
        style = Txt.sm,
    )
}
