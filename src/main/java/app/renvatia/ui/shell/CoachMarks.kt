/*
 * The coach marks over the signed-in app. Each bump of Coach.replay (the end of first use, or
 * "replay tutorial") outlines the registered targets one at a time over a dimmed screen; a tap
 * moves on, and after the last one the overlay goes away.
 */
package app.renvatia.ui.shell

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C
import app.renvatia.ui.kit.Coach

@Composable
fun CoachMarks() {
    val replay = Coach.INSTANCE.replay.intValue
    // Nothing shows until the first bump.
    var step by remember(replay) { mutableIntStateOf(if (replay == 0) -1 else 0) }
    val targets = Coach.INSTANCE.targets
    val keys = targets.keys.map { it.toString() }.sorted()
    val rect = keys.getOrNull(step)?.let { targets[it] as? Rect } ?: return
    Canvas(Modifier.fillMaxSize().pointerInput(step) { detectTapGestures { step++ } }) {
        drawRect(Color.Black.copy(alpha = 0.6f))
        drawRect(C.accent, rect.topLeft, rect.size, style = Stroke(3.dp.toPx()))
    }
}
