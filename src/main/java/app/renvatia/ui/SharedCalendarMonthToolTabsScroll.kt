/*
 * Moves the tool row to the point that matches a tool's index, using a relative scroll.
 */
package app.renvatia.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

/**
 * Scrolls the tool row in proportion to the position of [tool] in [tools];
 * a tool that isn't in the list scrolls to the start.
 */
internal suspend fun sharedCalendarMonthScrollToTool(toolsScroll: ScrollState, tools: List<Pair<String, *>>, tool: String) {
    val idx = tools.indexOfFirst { it.first == tool }.coerceAtLeast(0)
    // With 5 tools, index 2 and a maxValue of 400, the target is 2/4*400 = 200. A lone tool gives
    // 0/0, which is NaN, and toInt turns that into 0.
    val target = (idx.toFloat() / (tools.size - 1) * toolsScroll.maxValue).toInt()
    // scrollBy takes the difference from the current position: for example, 200 - 50 = 150.
    toolsScroll.scrollBy((target - toolsScroll.value).toFloat())
}
