/*
 * Handles taps on the video surface. A single tap toggles the controls flag. A double tap, unless
 * playback is locked or not seekable, seeks ten seconds back or forward from the current position
 * and sets the indicator text.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.renvatia.player.VideoController

internal suspend fun renvaTiaVideoTapGestures(
    scope: PointerInputScope,
    controller: VideoController?,
    locked: MutableState<Boolean>,
    seekable: MutableState<Boolean>,
    position: MutableLongState,
    indicator: MutableState<String>,
    controls: MutableState<Boolean>,
) = scope.detectTapGestures(
    onTap = {
        controls.value = !controls.value
    },
    onDoubleTap = { tap ->
        if (!locked.value && seekable.value) {
            val width = scope.size.width
            // Left half rewinds, right half skips ahead
            val target = (position.longValue + if (tap.x < width / 2) -10_000 else 10_000)
                .coerceAtLeast(0)
            // A null controller skips the seek, but the indicator text still updates.
            controller?.seek(target)
            indicator.value = if (tap.x < width / 2) "−10s" else "+10s"
        }
    },
)
