/*
 * Animates top from its current value, clamped to at least 0, to 0 when up or to rest otherwise,
 * writing each frame.
 */
package app.renvatia.ui

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun settleTop(up: Boolean, rest: Float, top: MutableFloatState) {
    animate(topValue(top).coerceAtLeast(0f), if (up) 0f else rest, block = { value, _ -> setTopValue(top, value) })
}
