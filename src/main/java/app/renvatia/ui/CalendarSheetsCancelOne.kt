/*
 * Shows the shared common_cancel string resource in C.muted, giving exactly the same output as
 * CalendarSheetsCancelTwo.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Cancel button label. */
object CalendarSheetsCancelOne {
    /**
     * It can only be called within row content, and the scope goes unused.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(R.string.common_cancel), color = C.muted)
    }
}
