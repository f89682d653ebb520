/*
 * Shows the Ink.delete icon tinted with C.redText, using the localized common delete string as its
 * content description.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.DeleteIcon() {
    Icon(Ink.delete, stringResource(R.string.common_delete), tint = C.redText)
}
