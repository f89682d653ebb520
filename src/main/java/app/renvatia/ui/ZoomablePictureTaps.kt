/*
 * Handles taps on a zoomable picture: single taps go to onTap, and double taps reset or zoom
 * through the shared zoom and pan states.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Double tap toggles between fit and a 2.5x zoom centred on the tapped point.
private suspend fun PointerInputScope.detectZoomTaps(zoom: MutableState<Float>, pan: MutableState<Offset>, onTap: () -> Unit) {
    detectTapGestures(
        onDoubleTap = { p ->
            if (zoom.value > 1.01f) {
                zoom.value = 1f; pan.value = Offset.Zero
            } else {
                // Pan is (centre - tap) * (2.5 - 1); for example, in a 1000x800 view a tap at
                // (300,200) gives a pan of (300,300).
                zoom.value = 2.5f; pan.value = ((Offset(size.width / 2f, size.height / 2f) - p) * 1.5f)
            }
        },
        onTap = { onTap() },
    )
}
