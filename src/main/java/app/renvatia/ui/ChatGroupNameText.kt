/*
 * Shows the chat_groupName string as Txt.sm text, and because no color is passed, it inherits the
 * color from the style or surrounding content.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun ChatGroupNameText() {
    Text(
        stringResource(R.string.chat_groupName),
        style = Txt.sm,
    )
}
