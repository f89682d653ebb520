/*
 * Draws a strip of thirty equal-width cells for the days ending today. Each cell is tinted by the
 * share of that day's checklist marked done in the history list.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi
import java.time.LocalDate

@Composable
internal fun ColumnScope.ChecklistHistory(
    todayDate: LocalDate,
    history: MutableState<List<CalendarApi.HistoryDay>>
) {
    Row(
        modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md),
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // One cell per day over the last 30 days, shaded by the share of items done.
        for (i in 29 downTo 0) {
            // With i running from 29 down to 0, the leftmost cell is 29 days ago and the rightmost
            // is today, matched to HistoryDay.date as a yyyy-MM-dd string.
            val date = todayDate.minusDays(i.toLong()).toString()
            val day = history.value.firstOrNull { it.date == date }
            // A missing day or a total of zero gives 0, which avoids dividing by zero; for
            // example, 3 done of 4 gives 0.75.
            val fraction = if (day != null && day.total != 0) day.done.toFloat() / day.total else 0f
            // A nonzero fraction maps to an alpha between 0.3 and 1.0, so 0.75 gives 0.825 and
            // even a small share shows green, while zero uses the hover colour.
            Box(
                Modifier
                    .weight(1f)
                    .height(18.dp)
                    .clip(Radii.sm)
                    .background(
                        if (fraction == 0f) C.hover else C.green.copy(alpha = fraction * 0.7f + 0.3f),
                        RectangleShape
                    )
            )
        }
    }
}
