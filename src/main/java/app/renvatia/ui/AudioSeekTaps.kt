/*
 * Turns taps into audio seeks by horizontal position; taps are ignored unless mineNow is true.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import app.renvatia.player.ChatAudio

/** Seek to the tapped fraction of [width]; taps do nothing unless [mineNow]. */
suspend fun PointerInputScope.seekOnTap(mineNow: Boolean, width: Float) {
    detectTapGestures { offset ->
        if (!mineNow) return@detectTapGestures
        // A tap at x=50 over width 200 seeks to 0.25.
        ChatAudio.seekTo(offset.x / width)
    }
}
