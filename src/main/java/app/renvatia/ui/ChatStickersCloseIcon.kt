/*
 * Draws a tinted close icon whose localized description lets accessibility services announce it.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun ChatStickersCloseIcon() {
  Icon(Ink.close, contentDescription = stringResource(R.string.chat_close), tint = C.iconTone)
}
