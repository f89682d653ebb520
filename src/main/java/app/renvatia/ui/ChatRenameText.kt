/*
 * Shows the chat_rename string styled Txt.h3, and because no color is passed, Text takes its color
 * from the style or surrounding content.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun ChatRenameText() {
    Text(
        stringResource(R.string.chat_rename),
        style = Txt.h3,
    )
}
