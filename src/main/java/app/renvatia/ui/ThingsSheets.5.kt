package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Sheet with a title, an optional subtitle and column content. */
@Composable
private fun ToolSheet(
    title: String,
    subtitle: String?,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    HalfSheet(onDismiss = onDismiss) {
        SheetHeader(title, subtitle)
        SheetBody(content = content)
    }
}
