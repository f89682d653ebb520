/*
 * Keeps one shared wrapper for workspace activity content; each install replaces the previous one.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

object WorkspaceActivityContent {
    // Optional wrapper around the activity content; when unset the content is rendered directly.
    private var renderer: (@Composable (@Composable () -> Unit) -> Unit)? = null

    @Composable
    fun Render(content: @Composable () -> Unit) {
        // The wrapper returns Unit, never null, so content() runs here only when no wrapper is
        // installed.
        renderer?.invoke(content) ?: content()
    }

    fun install(value: @Composable (@Composable () -> Unit) -> Unit) {
        renderer = value
    }
}
