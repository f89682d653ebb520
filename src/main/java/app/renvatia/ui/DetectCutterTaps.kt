/*
 * Maps a tap's horizontal position on the cutter to a time and plays from there.
 */
package app.renvatia.ui

import android.media.MediaPlayer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.ranges.coerceIn

internal suspend fun PointerInputScope.detectCutterTaps(
    total: Long,
    player: MutableState<MediaPlayer?>,
    head: MutableLongState,
    playing: MutableState<Boolean>,
) {
    // The tap's x as a fraction of the width, times total, gives the time in ms. For example, x
    // 150 of 600 px with total 240000 gives 60000, which is then clamped to 0..total.
    detectTapGestures(onTap = { offset ->
        playFrom(
            player, head, playing,
            (offset.x / size.width * total).toLong().coerceIn(0, total),
        )
    })
}
