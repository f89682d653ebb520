/*
 * Applies each pinch and drag to the shared states. Scale is multiplied by the pinch factor and
 * clamped to 1..5, so 4 × 1.5 gives 5. Panning moves only a zoomed photo.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectPhotoZoom(
    scale: MutableState<Float>,
    offset: MutableState<Offset>,
) = detectTransformGestures { _, pan, zoom, _ ->
    scale.value = (scale.value * zoom).coerceIn(1f, 5f)
    offset.value = if (scale.value == 1f) Offset.Zero else offset.value + pan
}
