/*
 * Its invoke needs a ColumnScope receiver and draws nothing, filling a column slot with no
 * content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object SharedCalendarSheetLambda3 {
    @Composable
    operator fun ColumnScope.invoke() {
}

}
