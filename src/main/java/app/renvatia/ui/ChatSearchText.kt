/*
 * Renders the chat_search string resource as Text styled Txt.body in C.muted; it takes no
 * parameters.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun ChatSearchText() {
    Text(
        stringResource(R.string.chat_search),
        color = C.muted,
        style = Txt.body,
    )
}
