/*
 * A RowScope extension, so it can only be called inside a RowScope; it shows the common_save
 * string resource coloured C.blue.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.LifeEditorText3() {
    Text(stringResource(R.string.common_save), color = C.blue)
}
