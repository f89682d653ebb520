/*
 * Nested-scroll connection that lets the panel's top offset absorb scroll before and after the
 * child list. Top runs from 0 (expanded) to rest (collapsed). Upward scroll shrinks top before the
 * child scrolls, and downward scroll left over by the child grows it. A fling settles a half-open
 * panel and otherwise records whether the panel is expanded.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

public class CalendarDayPanelCompactConnection(public val top: MutableFloatState, public val rest: Float, public val coach: Boolean, public val context: Context, public val scope: CoroutineScope, public val expanded: MutableState<Boolean>) : NestedScrollConnection {
    public override suspend fun onPreFling(available: Velocity): Velocity {
        val t = topValue(top)
        // The 0.5 margin treats top within half a unit of either end as already settled. With rest
        // 100 and top 30, the panel settles upward, and returning all of available keeps the child
        // from flinging.
        if (t in (0.5f)..(rest - 0.5f)) {
            settle(coach, context, scope, expanded, rest, top, available.y < -800f || !(available.y > 800f) && topValue(top) < rest / 2)
            return available
        } else {
            // Top at or below 0.5 counts as expanded. Returning zero leaves the whole velocity to
            // the child.
            setExpanded(expanded, topValue(top) <= 0.5f)
            return Velocity.Zero
        }
    }

    public override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y < 0f && topValue(top) > 0f) {
            // maxOf stops top at 0. With available -50 and top 20, consumed is -20 and top becomes
            // 0.
            val consumed = maxOf(available.y, -topValue(top))
            setTopValue(top, topValue(top) + consumed)
            return Offset(0f, consumed)
        }
        return Offset.Zero
    }

    public override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (available.y > 0f && topValue(top) < rest) {
            // minOf stops top at rest. With available 30, top 90 and rest 100, c is 10.
            val c = minOf(available.y, rest - topValue(top))
            setTopValue(top, topValue(top) + c)
            return Offset(0f, c)
        }
        return Offset.Zero
    }
}
