/*
 * Lays out the story viewer as a backdrop, the paged story cards and an overlay, all driven by one
 * shared dragY offset. A pointer handler on the outer box turns vertical drags into dragY. On
 * release it either flings the card off and calls onClose, or springs it back to zero. The
 * backdrop alpha, the card's scale and translation, and the overlay's visibility are all read from
 * that value, and StoryPage picks video, zoomable image or text for each page.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/*
 * The layered body of the viewer: a stage whose opacity follows the drag, the paged cards
 * (image / video / text) that shrink and move with a vertical dismiss drag, and the chrome
 * overlay.
 */
@Composable
internal fun StoryViewerContent(
    onClose: () -> Unit,
    vertical: Boolean,
    dragY: MutableState<Float>, zoomed: MutableState<Boolean>,
    items: List<ViewerItem>, pager: PagerState,
    imeUp: Boolean, focus: FocusManager,
    chrome: MutableState<Boolean>,
    sharedBy: String, ctx: Context, readOnly: Boolean,
    note: MutableState<String?>, scope: CoroutineScope, onChanged: () -> Unit,
    chatOpen: MutableState<Boolean>, captionOpen: MutableState<Boolean>,
    deleteOpen: MutableState<Boolean>,
) {
    // The backdrop fades linearly with drag distance and never goes below 0.3: a 450 px drag gives
    // 0.5, and from 630 px on it stays at 0.3.
    val alpha = (1f - kotlin.math.abs(dragY.value) / 900f).coerceIn(0.3f, 1f)
    Box(Modifier.fillMaxSize()
        .background(C.stage.copy(alpha = alpha), RectangleShape)
        .pointerInput(Unit) {
            // Drag-to-dismiss: released past the distance or flung past the velocity, the
            // card flies off and the viewer closes; otherwise it springs back home.
            val decay = splineBasedDecay<Float>(this)
            // Both are shared across the gesture callbacks. tracker is replaced at each drag
            // start, and lift guards against launching a second fly-off or decay animation for the
            // same gesture.
            var tracker: VelocityTracker? = null
            var lift: Job? = null
            // This gives the callbacks a scope for launch, tied to this pointer-input block.
            coroutineScope {
            detectVerticalDragGestures(
                onDragStart = { lift = null; tracker = VelocityTracker(); zoomed.value = false },
                onVerticalDrag = { change, amount ->
                    change.consume()
                    tracker?.addPosition(change.uptimeMillis, change.position)
                    // With vertical paging only a downward pull moves the card.
                    dragY.value = (dragY.value + amount).coerceIn(if (vertical) 0f else -1400f, 1400f)
                },
                onDragEnd = {
                    if (kotlin.math.abs(dragY.value) > 260 ||
                        kotlin.math.abs(tracker?.calculateVelocity()?.y ?: 0f) > 1400f
                    ) {
                        // Fling the card off-screen in the drag direction, then drop the
                        // viewer after a short delay.
                        if (lift == null) lift = launch {
                            // A drag at exactly zero that passed only on velocity still flies
                            // downward.
                            val toward = if (dragY.value < 0f) -1f else 1f
                            // A fresh Animatable starts from the current offset and writes every
                            // frame back into dragY, which recomposes the alpha, scale and
                            // overlay.
                            Animatable(dragY.value).animateTo(
                                toward * 1400f, spring(stiffness = Spring.StiffnessLow)) { dragY.value = value }
                        }
                        // The 360 ms delay lets the fly-off run before the viewer is closed.
                        launch { kotlinx.coroutines.delay(360); onClose() }
                    } else launch {
                        // Below both thresholds, for example a 150 px slow drag, the card springs
                        // back to 0.
                        Animatable(dragY.value).animateTo(
                            0f, spring(stiffness = Spring.StiffnessMediumLow)) { dragY.value = value }
                    }
                },
                onDragCancel = {
                    if (lift == null) lift = launch {
                        // AnimationState carries the gesture's velocity on and keeps
                        // decelerating.
                        var prev = dragY.value
                        // It starts from the current offset, with the tracker's vertical velocity
                        // or 0 if no tracker exists.
                        AnimationState(dragY.value, tracker?.calculateVelocity()?.y ?: 0f)
                            .animateDecay(decay) {
                                // A frame is skipped, leaving dragY and prev unchanged, when the
                                // step from the previous frame and the offset from the current
                                // dragY point in opposite directions.
                                if ((value - dragY.value).sign * (value - prev).sign < 0)
                                    return@animateDecay
                                prev = value
                                dragY.value = value.coerceIn(-1400f, 1400f)
                        }
                        // After the decay settles, an offset beyond 200 px closes the viewer, and
                        // anything less resets it to rest.
                        if (kotlin.math.abs(dragY.value) > 200) onClose()
                        else launch { dragY.value = 0f }
                    }
                },
            )
            }
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // The card shrinks and follows the drag as it's pulled away.
        Box(Modifier.fillMaxSize().graphicsLayer(
            scaleX = 1f - kotlin.math.abs(dragY.value) / 6000f,
            scaleY = 1f - kotlin.math.abs(dragY.value) / 6000f,
            translationY = dragY.value,
        ), contentAlignment = Alignment.TopStart) {
        // Vertical paging uses its own swipe, which is why dragY was limited to downward pulls.
        // The horizontal pager keeps one neighbour page composed and disables swiping while an
        // image is zoomed.
        if (vertical)
            VerticalPager(pager, Modifier.fillMaxSize()) { page ->
                StoryPage(items, pager, page, zoomed, imeUp, focus, chrome)
            }
        else
            HorizontalPager(pager, Modifier.fillMaxSize(), beyondViewportPageCount = 1,
                userScrollEnabled = !zoomed.value) { page ->
                StoryPage(items, pager, page, zoomed, imeUp, focus, chrome)
            }
        }
        // items must be non-empty and contain pager.currentPage, or this indexing throws.
        val cur = items[pager.currentPage]
        // Any non-zero drag hides the overlay, so it only shows while the card sits at rest with
        // chrome switched on.
        AnimatedVisibility(visible = chrome.value && dragY.value == 0f,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(), exit = fadeOut()) {
            StoryViewerOverlay(
                onClose = onClose, item = cur, items = items, pager = pager,
                sharedBy = sharedBy, ctx = ctx, readOnly = readOnly,
                note = note, scope = scope, onChanged = onChanged,
                chatOpen = chatOpen, captionOpen = captionOpen, deleteOpen = deleteOpen)
        }
    }
}

@Composable
private fun StoryPage(
    items: List<ViewerItem>, pager: PagerState, page: Int,
    zoomed: MutableState<Boolean>,
    imeUp: Boolean, focus: FocusManager, chrome: MutableState<Boolean>,
) {
    val item = items[page]
    // Branch order matters: a video without a url but with a fileId falls through to
    // ZoomableImage. An item with neither shows its caption as text, or an empty string if it has
    // none.
    when {
        item.video && item.url != null ->
            VideoPane(item.url, visible = pager.currentPage == page)
        // The tap handler is remembered per imeUp and focus. While the keyboard is up a tap only
        // clears focus, and otherwise it toggles the chrome.
        item.url != null || item.fileId != null ->
            ZoomableImage(item.url, item.fileId,
                visible = pager.currentPage == page,
                zoomed = zoomed,
                onTap = remember(imeUp, focus) {
                    { if (imeUp) focus.clearFocus() else chrome.value = !chrome.value }
                })
        else ->
            TextPane(item.caption.orEmpty(), item.gradient)
    }
}
