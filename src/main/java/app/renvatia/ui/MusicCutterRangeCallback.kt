/*
 * Wraps the cutter's two long states in one untyped callback that picks a scrub helper based on
 * kind.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableLongState
import kotlin.ranges.ClosedFloatingPointRange

/** Kind 0 receives a slider range, any other kind a single time in ms. */
internal class MusicCutterRangeCallback(
    private val first: MutableLongState,
    private val second: MutableLongState,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The argument is cast without a check, so passing the type meant for the other kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> scrubTime(first, second, p1 as ClosedFloatingPointRange<Float>)
        else -> scrubRange(first, second, p1 as Long)
    }
}
