/*
 * Turns a tap on the activity heatmap into tooltip text in tip, using the tapped date's counts
 * from byDate, and clears tip when the tap lands beyond the last date.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.renvatia.net.HomeApi

internal suspend fun ActivityHeatmapPointerInput(
    scope: PointerInputScope,
    dates: List<String>,
    byDate: Map<String, HomeApi.ActivityDay>,
    storiesWord: String,
    chaptersWord: String,
    tip: MutableState<String?>
) {
    // Cells fill column by column, so index = column * 7 + row; a tap in column 2, row 3 picks
    // dates[17].
    scope.detectTapGestures(onTap = { offset ->
        // 26 columns of 7 day cells, separated by 2.dp gaps
        val gap = scope.density * 2f
        val dayPx = (scope.size.width - gap * 25) / 26
        val date = dates.getOrNull(
            (offset.x / (gap + dayPx)).toInt() * 7 + (offset.y / (gap + dayPx)).toInt()
        )
        tip.value = if (date != null) {
            val day = byDate[date]
            "${prettyDate(date)} · ${day?.storyCount ?: 0} $storiesWord · ${day?.lifeCount ?: 0} $chaptersWord"
        } else {
            null
        }
    })
}
