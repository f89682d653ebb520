/*
 * Holds one overlay's dismiss action and content, each as observable Compose state.
 */
package app.renvatia.ui.kit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

class Layer(val onDismiss: MutableState<() -> Unit>, val content: MutableState<@Composable () -> Unit>)

/*
 * Shows content full-screen, through a host read from a composition local or, when none is
 * provided, in a Dialog. With a host, one remembered Layer per call site is refreshed with the
 * latest lambdas after each composition and stays in the host's layers while the call is in
 * composition.
 */
/**
 * The [LayerHost] that renders full-screen layers. It is null unless a host is provided, in which
 * case [FullScreenLayer] falls back to a [Dialog].
 */
val LocalLayerHost = staticCompositionLocalOf<LayerHost?> { null }

/**
 * Renders [content] as a full-screen layer over the current screen.
 *
 * When a [LayerHost] is provided through [LocalLayerHost], the layer is added to the host while
 * this call stays in composition and removed when it leaves. Without a host it shows a [Dialog].
 */
@Composable
fun FullScreenLayer(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val host = LocalLayerHost.current
    if (host == null) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(), content = content)
        return
    }
    // Remembering keeps one Layer identity, so the remove in onDispose matches the earlier add.
    val layer = remember {
        Layer(
            onDismiss = mutableStateOf(onDismiss, neverEqualPolicy()),
            content = mutableStateOf(content, neverEqualPolicy()),
        )
    }
    // Keep the remembered layer in sync with the latest callbacks.
    SideEffect {
        // SideEffect runs only after a composition is applied; neverEqualPolicy makes each
        // assignment count as a change.
        layer.onDismiss.value = onDismiss
        layer.content.value = content
    }

    // Keyed on host, so a new host makes the layer leave the old host's layers before joining the
    // new one.
    DisposableEffect(host) {
        host.layers.add(layer)
        onDispose { host.layers.remove(layer) }
    }
}
