/*
 * Draws Ink.close in C.muted and, unlike the decorative icons, gives it the chat_cancel string as
 * its accessibility label.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
private fun ChatCancelIcon() {
    Icon(
        imageVector = Ink.close,
        contentDescription = stringResource(R.string.chat_cancel),
        tint = C.muted,
    )
}
