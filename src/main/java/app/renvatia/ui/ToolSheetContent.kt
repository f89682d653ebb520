/*
 * Runs a composable ColumnScope lambda against a ColumnScope that was supplied earlier, when
 * invoked.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class ToolSheetContent(private val content: @Composable ColumnScope.() -> Unit, private val form: ColumnScope) {
    @Composable operator fun invoke() { content(form) }
}
