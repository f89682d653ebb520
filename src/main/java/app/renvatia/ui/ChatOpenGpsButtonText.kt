/*
 * Shows the chat_openGps string as Txt.sm text in C.blueText.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/**
 * The RowScope receiver means it can only be called inside a Row-scoped content lambda.
 */
@Composable
private fun RowScope.ChatOpenGpsButtonText() {
    Text(
        stringResource(R.string.chat_openGps),
        color = C.blueText,
        style = Txt.sm,
    )
}
