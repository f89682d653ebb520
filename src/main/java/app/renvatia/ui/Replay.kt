/*
 * Draws a replay control row for a GPS track. Play state and speed live here, but the caller owns
 * the selected index, and every change goes back through onIndex. ReplayPlayback advances the
 * index while playing and calls the trailing lambda to clear play state when it stops.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.renvatia.map.ThaiDate
import app.renvatia.net.GpsApi

/**
 * Replay bar for a recorded GPS track. Scrub the recorded fixes (`index`
 * indexes the full series), play through them at ½×–8× speed, and read the
 * time + speed of the point under the scrubber. Shown only when there are
 * ≥3 fixes to traverse.
 */
@Composable
fun ReplayBar(
    points: List<GpsApi.Point>,
    index: Int?,
    onIndex: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With fewer than three fixes nothing is emitted and no playback is driven.
    if (points.size < 3) return
    // Keyed on points, so a new track always starts paused, while the chosen speed carries over.
    var playing by remember(points) { mutableStateOf(false) }
    var speed by remember { mutableStateOf(1f) } // ½× / 1× / 2× / 4× / 8×

    // A null index reads as 0 and an out-of-range one is clamped, e.g. 12 with 10 points gives 9.
    // This is used for the slider and readout, while ReplayPlayback receives the raw index.
    val cur = (index ?: 0).coerceIn(0, points.size - 1)

    // Drive the index while playing; stop at the end.
    ReplayPlayback(playing, speed, points, index, onIndex) { playing = false }

    Row(
        modifier = modifier.fillMaxWidth().background(C.surface, Radii.md)
            .padding(horizontal = S.sm, vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Text(
            if (playing) "❚❚" else "▶",
            modifier = Modifier.clickable {
                // Starting with no selection or on the last fix first rewinds to 0, e.g. index 9
                // of 10 becomes 0, so playback has somewhere to go.
                if (!playing && (index == null || cur == points.size - 1)) onIndex(0)
                playing = !playing
            }.padding(S.xs),
            color = C.blueText, style = Txt.sm,
        )
        // The highlighted chip is found by exact float equality, which holds because speed is only
        // ever set from these literals.
        for (v in listOf(0.5f, 1f, 2f, 4f, 8f)) {
            val sel = speed == v
            Text(
                if (v < 1f) "½×" else "${v.toInt()}×",
                modifier = Modifier.background(if (sel) C.blue else C.hover, RectangleShape)
                    .pressable { speed = v }.padding(horizontal = S.xs, vertical = 2.dp),
                color = if (sel) C.onBlue else C.muted, style = Txt.xs,
            )
        }
        // Dragging truncates toward zero, e.g. 3.7 selects fix 3.
        Slider(value = cur.toFloat(), valueRange = 0f..(points.size - 1).toFloat(),
            onValueChange = { onIndex(it.toInt().coerceIn(0, points.size - 1)) },
            modifier = Modifier.weight(1f),
            colors = SliderDefaults.colors(thumbColor = C.blue, activeTrackColor = C.blue,
                inactiveTrackColor = C.hover))
        val p = points.getOrNull(cur)
        if (p != null)
            // Speed is multiplied by 3.6 and shown with no decimals, e.g. 10.0 shows 36.
            Text("${ThaiDate.hhmm(p.at)} · ${"%.0f".format(p.speed * 3.6)}",
                color = C.ink, style = Txt.xs)
        // Closing pauses and hands null back, which the slider then shows as fix 0 if the bar
        // stays visible.
        Text("✕", modifier = Modifier.clickable { playing = false; onIndex(null) }.padding(S.xs),
            color = C.muted, style = Txt.sm, )
    }
}
