/*
 * An immutable navigation entry for the workspace; by default it is unselected, has no detail and
 * has a zero badge.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class WorkspaceDestination(
    val key: String,
    val title: String,
    val icon: ImageVector,
    val selected: Boolean = false,
    val detail: String? = null,
    val badge: Int = 0,
    val onSelect: () -> Unit,
)
