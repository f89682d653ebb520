/*
 * Takes its text from the common cancel resource rather than a gym string, so the label can be
 * reused outside gym screens within a Row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Muted label of a cancel action. */
@Composable
fun RowScope.CancelLabel() {
    Text(stringResource(R.string.common_cancel), color = C.muted)
}
