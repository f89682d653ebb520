/*
 * Renders the localized gym discard string colored with C.redText, as a label that can only be
 * called in a Row scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.DiscardLabel() {
    Text(stringResource(R.string.mobile_gymDiscard), color = C.redText)
}
