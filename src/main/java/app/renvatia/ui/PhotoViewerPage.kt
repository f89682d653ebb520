/*
 * Renders one page of a photo pager by passing the item at index i to OriginalMediaView. Images
 * get pinch zoom and pan through a graphics layer, and videos get neither. Zoom and pan are
 * remembered per photo id, so a different photo at the same index starts again at 1×. Only the
 * current page is marked active, and a video double tap calls onClose.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import app.renvatia.net.PhotosApi

/** One pager page: pinch-zoom (1..5×, pan only while zoomed). */
@Composable
private fun PagerScope.PhotoViewerPage(
    photos: List<PhotosApi.Photo>,
    pager: PagerState,
    onClose: () -> Unit,
    i: Int,
) {
    val photo = photos[i]
    var scale by remember(photo.id) { mutableStateOf(1f) }
    var offset by remember(photo.id) { mutableStateOf(Offset.Zero) }
    // Pages that are no longer current go back to their unzoomed state.
    if (pager.currentPage != i && scale != 1f) {
      scale = 1f
      offset = Offset.Zero
    }
    val isVideo = photo.kind == "video"
    val isCurrent = pager.currentPage == i
    OriginalMediaView(
      photoId = photo.id,
      isVideo = isVideo,
      contentDescription = photo.name,
      modifier =
        if (photo.kind == "video") {
          Modifier.fillMaxSize()
        } else {
          Modifier.fillMaxSize()
            .pointerInput(photo.id) {
              // Zoom is a per-event factor multiplied onto the current scale, and pan is a
              // per-event shift added to the offset.
              detectTransformGestures { _, pan, zoom, _ ->
                scale = (scale * zoom).coerceIn(1f, 5f)
                // Once the clamp brings the scale back to 1×, the offset is reset, so an unzoomed
                // image cannot stay shifted. For example, 1.2 × 0.5 = 0.6 is clamped to 1, and the
                // offset becomes Zero.
                offset = if (scale == 1f) Offset.Zero else offset + pan
              }
            }
            .graphicsLayer(
              scaleX = scale,
              scaleY = scale,
              translationX = offset.x,
              translationY = offset.y,
            )
        },
      isActive = isCurrent,
      onVideoDoubleTap = if (photo.kind == "video") onClose else null,
    )
}
