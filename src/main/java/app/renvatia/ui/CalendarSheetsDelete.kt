/*
 * Shows the shared common_delete string resource as Text colored C.redText, and can only be called
 * inside a row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Delete button label. */
object CalendarSheetsDelete {
    /**
     * The RowScope context restricts where it can be called but is never read.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(R.string.common_delete), color = C.redText)
    }
}
