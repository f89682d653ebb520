/*
 * Draws Ink.back tinted C.ink_0d7, and uses the close string as its accessibility description.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun SettingsBackIcon() {
    Icon(imageVector = Ink.back, contentDescription = stringResource(R.string.common_close), tint = C.ink)
}
