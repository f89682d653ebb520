/*
 * An immutable, clickable workspace action; enabled defaults to true.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class WorkspaceAction(
    val key: String,
    val title: String,
    val icon: ImageVector,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
