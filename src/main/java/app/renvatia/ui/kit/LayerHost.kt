/*
 * Draws each Layer in the snapshot list layers over the full screen in list order, so later
 * entries sit on top, and adding or removing one recomposes Render.
 */
package app.renvatia.ui.kit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** Renders whatever is in the stack, in order, as full-screen overlays. */
public class LayerHost {
    internal val layers = mutableStateListOf<Layer>()

    @Composable
    public fun Render() {
        layers.forEach { layer ->
            key(layer) {
                // The dismiss action is read at press time, and the last composed handler, which
                // belongs to the top layer, receives the press.
                BackHandler { layer.onDismiss.value() }
                // Intercepts touches so they don't reach the content underneath.
                Box(Modifier.fillMaxSize().pointerInput(Unit) { awaitPointerEventScope { while (true) awaitPointerEvent() } }) {
                    layer.content.value()
                }
            }
        }
    }
}
