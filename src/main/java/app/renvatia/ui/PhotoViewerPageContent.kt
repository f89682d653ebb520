/*
 * Shows one page of a photo pager, with the photo's preview filling the page and able to be
 * pinch-zoomed and panned. Each page keeps its own scale and offset states. The zoom gesture
 * writes these states, and the graphics layer reads them on every recomposition. When the pager's
 * current page moves away, a page that is still zoomed is reset to scale 1 with no offset. The
 * companion helpers only read and write these states and wrap the gesture detector in the block
 * that is passed to pointer input.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import app.renvatia.net.PhotosApi

internal class PhotoViewerPageContent(
    private val photos: List<PhotosApi.Photo>,
    private val pager: PagerState,
) {
    @Composable
    fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        val photo = photos[page]
        // Keyed on the photo id, so a different photo at this page position starts unzoomed
        // instead of inheriting the old scale.
        val scale = remember(photo.id) { mutableStateOf(1f) }
        val offset = remember(photo.id) { mutableStateOf(Offset.Zero) }
        // Pages that are not shown drop their zoom.
        if (pager.currentPage != page && photoViewerScale(scale) != 1f) {
            setPhotoViewerScale(scale, 1f)
            setPhotoViewerOffset(offset, Offset.Zero)
        }
        // Rebuilt only when new state holders appear. Pointer input is keyed on this and the photo
        // id, so gesture detection restarts against the current states.
        val zoomGesture = remember(scale, offset) { photoZoomGesture(scale, offset) }
        RemoteThumb(
            url = photo.previewUrl,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(photo.id, zoomGesture)
                .graphicsLayer(
                    scaleX = photoViewerScale(scale),
                    scaleY = photoViewerScale(scale),
                    translationX = photoViewerOffset(offset).x,
                    translationY = photoViewerOffset(offset).y,
                ),
        )
    }

    companion object {
        private fun photoViewerScale(scale: MutableState<Float>): Float {
            return scale.value
        }

        private fun setPhotoViewerScale(
            scale: MutableState<Float>,
            value: Float,
        ) {
            scale.value = value
        }

        private fun photoViewerOffset(offset: MutableState<Offset>): Offset {
            return offset.value
        }

        private fun setPhotoViewerOffset(
            offset: MutableState<Offset>,
            value: Offset,
        ) {
            offset.value = value
        }

        private fun photoZoomGesture(
            scale: MutableState<Float>,
            offset: MutableState<Offset>,
        ): suspend PointerInputScope.() -> Unit = {
            detectPhotoZoom(
                scale, offset,
            )
        }
    }
}
