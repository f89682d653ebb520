/*
 * Shows the shared common_save string resource as Text in C.blue, meant to be placed inside a row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Save button label. */
object CalendarSheetsSave {
    /**
     * The RowScope receiver limits where it can be called and is otherwise unused.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(R.string.common_save), color = C.blue)
    }
}
