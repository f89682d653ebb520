/*
 * Shows the chat_noResults string as Txt.sm text in C.muted inside a lazy list item, so the empty
 * state sits in the list itself.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun LazyItemScope.ChatNoResultsText() {
    // The single S.lg value pads all four sides, keeping the message clear of the list edges.
    Text(
        stringResource(R.string.chat_noResults),
        modifier = Modifier.padding(S.lg),
        color = C.muted,
        style = Txt.sm,
    )
}
