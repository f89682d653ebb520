/*
 * Shows the same common_cancel string resource in C.muted as CalendarSheetsCancelOne, so the two
 * objects render identical output.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Cancel button label. */
object CalendarSheetsCancelTwo {
    /**
     * This RowScope context limits callers to row content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(R.string.common_cancel), color = C.muted)
    }
}
