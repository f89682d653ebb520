/*
 * Supplies workspace composition locals, a size-based check for which side panes fit beside the
 * primary pane, and composable extensions on WorkspacePresentation. Each extension passes its
 * arguments unchanged to the matching Render function.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Defaults to null when no provider is above. Being static, a new provided value recomposes the
 * whole subtree below it.
 */
internal val LocalWorkspacePresentation = staticCompositionLocalOf<WorkspacePresentation?> { null }
internal val LocalWorkspaceFlow = staticCompositionLocalOf { false }

/** Decides which side panes fit next to the primary pane for the given size and density. */
internal fun workspacePanePlan(
    width: Float,
    height: Float,
    density: Float = 1f,
    hasSecondary: Boolean,
    hasTertiary: Boolean,
    minSidePaneWidth: Float = 320f,
): WorkspacePanePlan {
    // Density is clamped to 1..2, so a density of 3 is sized as 2.
    val d = density.coerceIn(1f, 2f)
    val primary = 356f * d
    // Below width 1000 the side pane is 288; otherwise minSidePaneWidth is used, but never less
    // than 288.
    val side = (if (width < 1000f) 288f else minSidePaneWidth.coerceAtLeast(288f)) * d
    // Tertiary is decided first and takes priority. With width 1000 and d=1, it needs
    // 356+320+16=692, so it fits.
    val tertiary = hasTertiary && height >= 360f && width >= primary + side + 16f
    // Secondary must also fit beside tertiary's reserved space. With width 1000:
    // 356+220+16+336=928, so both fit.
    val secondary =
            hasSecondary &&
                    height >= 360f &&
                    width >= primary + 220f * d + 16f + if (tertiary) side + 16f else 0f
    return WorkspacePanePlan(secondary, tertiary)
}

@Composable
fun WorkspacePresentation.Panels(
        key: String,
        modifier: Modifier = Modifier,
        destinations: List<WorkspaceDestination> = emptyList(),
        header: (@Composable () -> Unit)? = null,
        maxCompositeWidth: Float = 320f,
        minPrimaryHeight: Float? = null,
        onCompositeFooter: (@Composable () -> Unit)? = null,
        secondary: ((WorkspaceDestination) -> Unit)? = null,
        primary: @Composable () -> Unit,
) {
    // Arguments are passed by position, so their order must match RenderPanels' parameter order.
    RenderPanels(
            key,
            modifier,
            destinations,
            header,
            maxCompositeWidth,
            minPrimaryHeight,
            onCompositeFooter,
            secondary,
            primary,
    )
}

@Composable
fun WorkspacePresentation.Form(
        title: String,
        onDismiss: () -> Unit,
        footer: (@Composable ColumnScope.() -> Unit)? = null,
        content: @Composable ColumnScope.() -> Unit,
) {
    RenderForm(title, onDismiss, footer, content)
}

@Composable
fun WorkspacePresentation.Board(cards: List<WorkspaceCard>, modifier: Modifier = Modifier) {
    RenderBoard(cards, modifier)
}

@Composable
fun WorkspacePresentation.Timeline(cards: List<WorkspaceCard>, modifier: Modifier = Modifier) {
    RenderTimeline(cards, modifier)
}

@Composable
fun WorkspacePresentation.Flow(
        modifier: Modifier = Modifier,
        enableMotion: Boolean = true,
        content: @Composable ColumnScope.() -> Unit,
) {
    RenderFlow(modifier, enableMotion, content)
}
