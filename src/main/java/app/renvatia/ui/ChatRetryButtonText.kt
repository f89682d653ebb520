/*
 * Shows the chat_retry string in C.blueText without a style, so its typography comes from the
 * surrounding text style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/**
 * The RowScope receiver restricts calls to Row-scoped content.
 */
@Composable
private fun RowScope.ChatRetryButtonText() {
    Text(
        stringResource(R.string.chat_retry),
        color = C.blueText,
    )
}
