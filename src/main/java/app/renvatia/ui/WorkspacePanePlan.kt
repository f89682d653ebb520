/*
 * Two flags for the navigation and supporting panes of a workspace layout.
 */
package app.renvatia.ui

data class WorkspacePanePlan(
    val navigation: Boolean,
    val supporting: Boolean,
)
