/*
 * Gives tappable elements a squash-and-buzz press response. pressFeedback watches an interaction
 * source's pressed flag, springs the scale between 1 and 0.93, and fires a haptic tick when a
 * press starts. pressable remembers one source per element and hands it to clickable as well, so
 * ripple, scale and haptics all follow the same press.
 */
package app.renvatia.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

val SquareShape: Shape = RectangleShape

@Composable
fun Modifier.pressFeedback(source: MutableInteractionSource): Modifier {
    val pressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.93f else 1f,
        animationSpec = spring(dampingRatio = 0.42f, stiffness = 700f),
        label = "press",
    )
    val haptics = LocalHapticFeedback.current
    // Restarts on every pressed change; only the change to true vibrates.
    LaunchedEffect(pressed) {
        if (pressed) haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
    // The graphics layer scales drawing only, so layout and neighbours stay put.
    return graphicsLayer { scaleX = scale; scaleY = scale }
}

fun Modifier.pressable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // Remembered so pressed state survives recomposition.
    val source = remember { MutableInteractionSource() }
    pressFeedback(source).clickable(
        interactionSource = source,
        indication = LocalIndication.current,
        enabled = enabled,
        onClick = onClick,
    )
}
