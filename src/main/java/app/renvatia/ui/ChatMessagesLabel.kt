/*
 * Emits the chat_messages string through Label, and it can only be called inside a lazy list item
 * because of its LazyItemScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun LazyItemScope.ChatMessagesLabel() {
    Label(stringResource(R.string.chat_messages))
}
