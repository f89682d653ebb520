/*
 * Chooses a settle direction from the fling velocity and the top offset, then hands the choice to
 * settle.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun onFlingSettle(
    rest: Float, top: MutableFloatState, coach: Boolean, context: Context, scope: CoroutineScope,
    expanded: MutableState<Boolean>, velocity: Float,
) {
    // A fast fling picks the direction; otherwise the panel snaps to the nearer end.
    val up: Boolean =
        if (velocity < -800f) true else if (!(velocity > 800f)) topValue(top) < rest / 2 else false
    // With rest 100, a velocity of -1000 gives up. A velocity of 1000 gives down. A velocity of
    // 300 with top 40 gives up, since 40 < 50.
    settle(coach, context, scope, expanded, rest, top, up)
}
