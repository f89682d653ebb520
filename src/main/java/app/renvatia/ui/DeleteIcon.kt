/*
 * Shows the Ink.Delete icon tinted with C.RedText, using the localized common delete string as its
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
    Icon(Ink.Delete, stringResource(R.string.common_delete), tint = C.RedText)
}
