/*
 * Drives a replay cursor from a timed coroutine whose effect restarts only when playing, rate or
 * points change.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import app.renvatia.net.GpsApi
import kotlinx.coroutines.delay

/**
 * Steps through [points] while [playing], advancing the index roughly every 220 ms
 * scaled by [rate] (never faster than 30 ms), and calls [onComplete] on the last point.
 */
@Composable
fun ReplayPlayback(
    playing: Boolean,
    rate: Float,
    points: List<GpsApi.Point>,
    currentIndex: Int?,
    onIndex: (Int) -> Unit,
    onComplete: () -> Unit,
) {
    // Read as State on every tick, so a seek by the parent moves the next step without restarting
    // the loop.
    val currentIdx = rememberUpdatedState(currentIndex)
    val currentOnIndex by rememberUpdatedState(onIndex)
    val currentOnComplete by rememberUpdatedState(onComplete)
    LaunchedEffect(playing, rate, points) {
        if (!playing || points.size < 3) return@LaunchedEffect
        val baseMs = 220L
        // At rate 2 this is 110 ms; at rate 10 it would be 22, raised to 30.
        var delayMs = (baseMs / rate).toLong().coerceAtLeast(30L)
        delay(delayMs)
        while (true) {
            // A null index counts as 0, so playback starts at point 1.
            val next = ((currentIdx.value ?: 0) + 1).coerceIn(0, points.lastIndex)
            currentOnIndex(next)
            if (next == points.lastIndex) {
                currentOnComplete()
                return@LaunchedEffect
            }
            delayMs = (baseMs / rate).toLong().coerceAtLeast(30L)
            delay(delayMs)
        }
    }
}
