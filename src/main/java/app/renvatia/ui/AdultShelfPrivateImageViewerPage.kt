/*
 * Shows one pager page as a full-screen image that the user can pinch-zoom, drag when enlarged,
 * and toggle with a double tap. Zoom and pan live in per-page state and are drawn through a
 * graphics layer. The shared zoomed flag tells the caller whether this page is enlarged. Touch
 * events are consumed only while pinching or zoomed, so one-finger swipes at normal size still
 * reach the pager.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

import app.renvatia.net.AdultApi

/**
 * The caller calls invoke once per page; page must be a valid index into images, and zoomed is
 * written on every zoom change.
 */
internal class AdultShelfPrivateImageViewerPage(
    private val images: List<AdultApi.File>,
    private val pager: PagerState,
    private val zoomed: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(pageScope: PagerScope, page: Int) {
        // Keying on the image id discards the zoom if a different image moves to this page index.
        val zoom = remember(images[page].id) { mutableFloatStateOf(1f) }
        val pan = remember(images[page].id) {
            mutableStateOf(Offset.Zero)
        }
        // This re-runs on every page change and resets pages that are no longer current, so
        // swiping back shows them at normal size.
        LaunchedEffect(pager.currentPage) {
            // Reset the zoom of pages that are no longer shown
            if (pager.currentPage != page) {
                zoom.floatValue = 1f
                pan.value = Offset.Zero
            }
        }

        OriginalMediaView(
            url = images[page].id,
            description = images[page].title,
            modifier = Modifier.fillMaxSize()
                .pointerInput(images[page].id) {
                    awaitEachGesture {
                        awaitFirstDown()
                        do {
                            val event = awaitPointerEvent()
                            val pointers = event.changes.count { it.pressed }
                            // A single finger at scale 1 is left unconsumed so that the pager can
                            // scroll. Once zoomed, a single finger pans the image.
                            if (pointers > 1 || zoom.floatValue > 1f) {
                                zoom.floatValue = (zoom.floatValue * event.calculateZoom())
                                    .coerceIn(1f, 5f)
                                // Pinching in at scale 1 (factor 0.5) clamps back to 1, which also
                                // recentres the image.
                                pan.value = if (zoom.floatValue <= 1f) {
                                    Offset.Zero
                                } else {
                                    // Keep the scaled image from being dragged past its edges
                                    val drag = event.calculatePan()
                                    // At scale z the image extends size*(z-1)/2 past each side.
                                    // For example, width 1000 at z=3 allows x in ±1000.
                                    Offset(
                                        (pan.value.x + drag.x).coerceIn(
                                            -size.width * (zoom.floatValue - 1f) / 2f,
                                            size.width * (zoom.floatValue - 1f) / 2f,
                                        ),
                                        (pan.value.y + drag.y).coerceIn(
                                            -size.height * (zoom.floatValue - 1f) / 2f,
                                            size.height * (zoom.floatValue - 1f) / 2f,
                                        ),
                                    )
                                }
                                zoomed.value = zoom.floatValue > 1f
                                // Consuming the changes keeps the pager from also scrolling on
                                // this gesture.
                                event.changes.forEach { it.consume() }
                            }
                        } while (event.changes.any { it.pressed })
                    }
                }
                .pointerInput(images[page].id) {
                    // A double tap switches between 1 and 2.5 and always clears the pan.
                    detectTapGestures(
                        onDoubleTap = {
                            zoom.floatValue = if (zoom.floatValue > 1f) 1f else 2.5f
                            pan.value = Offset.Zero
                            zoomed.value = zoom.floatValue > 1f
                        },
                    )
                }
                .graphicsLayer(
                    scaleX = zoom.floatValue,
                    scaleY = zoom.floatValue,
                    translationX = pan.value.x,
                    translationY = pan.value.y,
                ),
            active = pager.currentPage == page,
            fullScreen = true,
        )
    }
}
