/*
 * Supplies workspace composition locals, a size-based check for which side panes fit beside the
 * primary pane, and composable extensions on WorkspacePresentation. Each extension passes its
 * arguments unchanged to the matching Render function.
 */
package app.renvatia.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.Screen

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

/**
 * The panel form that [ChatRootContent] asks for: [list] at [listWidth] beside [detail] where both
 * fit (as [workspacePanePlan] decides for the list as the side pane), else [compact] alone.
 * [onDetailShown] hears whether the detail pane is on screen.
 */
@Composable
fun WorkspacePresentation.Panels(
        key: String,
        detail: @Composable () -> Unit,
        listWidth: Dp,
        compact: @Composable () -> Unit,
        onDetailShown: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        list: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxSize()) {
        val shown = workspacePanePlan(maxWidth.value, maxHeight.value, hasSecondary = false,
                hasTertiary = true, minSidePaneWidth = listWidth.value).supporting
        LaunchedEffect(shown) { onDetailShown(shown) }
        androidx.compose.runtime.key(key) {
            if (shown) Row(Modifier.fillMaxSize()) {
                Box(Modifier.width(listWidth).fillMaxHeight()) { list() }
                Box(Modifier.weight(1f).fillMaxHeight()) { detail() }
            } else compact()
        }
    }
}

/**
 * The workspace's layouts in their plainest form: each lays out what it is given, top to bottom.
 * Screens read it from [LocalWorkspacePresentation] and draw through the extensions above.
 */
class WorkspacePresentation {
    /** [header], the [destinations] (a tap selects one and hands it to [secondary]), [primary], then the footer. */
    @Composable
    fun RenderPanels(
            key: String,
            modifier: Modifier,
            destinations: List<WorkspaceDestination>,
            header: (@Composable () -> Unit)?,
            maxCompositeWidth: Float,
            minPrimaryHeight: Float?,
            onCompositeFooter: (@Composable () -> Unit)?,
            secondary: ((WorkspaceDestination) -> Unit)?,
            primary: @Composable () -> Unit,
    ) = androidx.compose.runtime.key(key) {
        Column(modifier.fillMaxSize()) {
            header?.invoke()
            Column(Modifier.widthIn(max = maxCompositeWidth.dp)) {
                for (d in destinations) ListRow(d.title, subtitle = d.detail,
                        onClick = { d.onSelect(); secondary?.invoke(d) },
                        accessory = d.badge.takeIf { it > 0 }?.toString(), icon = { Icon(d.icon, null) },
                        muted = !d.selected)
            }
            Box(Modifier.weight(1f).fillMaxWidth().heightIn(min = (minPrimaryHeight ?: 0f).dp)) { primary() }
            onCompositeFooter?.invoke()
        }
    }

    /** A titled screen whose back closes it: the content scrolls, the footer stays below it. */
    @Composable
    fun RenderForm(
            title: String,
            onDismiss: () -> Unit,
            footer: (@Composable ColumnScope.() -> Unit)?,
            content: @Composable ColumnScope.() -> Unit,
    ) {
        BackHandler(onBack = onDismiss)
        Screen(title = title, onBack = onDismiss) {
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) { content() }
            footer?.invoke(this)
        }
    }

    /** The cards side by side, scrolling sideways. */
    @Composable
    fun RenderBoard(cards: List<WorkspaceCard>, modifier: Modifier) {
        Row(modifier.horizontalScroll(rememberScrollState())) {
            for (c in cards) key(c.key) { Box(Modifier.width(320.dp)) { c.content() } }
        }
    }

    /** The cards one under another. */
    @Composable
    fun RenderTimeline(cards: List<WorkspaceCard>, modifier: Modifier) {
        Column(modifier.verticalScroll(rememberScrollState())) {
            for (c in cards) key(c.key) { c.content() }
        }
    }

    /** A scrolling column that tells its content it is in a flow ([LocalWorkspaceFlow]). */
    @Composable
    fun RenderFlow(modifier: Modifier, enableMotion: Boolean, content: @Composable ColumnScope.() -> Unit) {
        CompositionLocalProvider(LocalWorkspaceFlow provides true) {
            Column(modifier.verticalScroll(rememberScrollState()).then(if (enableMotion) Modifier.animateContentSize() else Modifier)) {
                content()
            }
        }
    }
}
