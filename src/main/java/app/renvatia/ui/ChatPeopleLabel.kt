/*
 * Emits the chat_people string through Label, and its LazyItemScope receiver limits calls to lazy
 * list item content.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun LazyItemScope.ChatPeopleLabel() {
    Label(stringResource(R.string.chat_people))
}
