/*
 * Draws thirty equal-width cells in a row, oldest day on the left and today on the right. Each
 * cell is tinted by the share of checklist items done that day. The strip reads the history state
 * while composing, so setting a new list redraws it.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi
import java.time.LocalDate

/** Thirty-day completion strip ending today. */
class ChecklistHistorySection(
  private val todayDate: LocalDate,
  private val history: MutableState<List<CalendarApi.HistoryDay>>,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    Row(
      modifier = Modifier
        .padding(horizontal = S.md)
        .padding(bottom = S.md),
      horizontalArrangement = Arrangement.spacedBy(3.dp),
      verticalAlignment = Alignment.Top,
    ) {
      (29 downTo 0).forEach { offset ->
        val date = todayDate.minusDays(offset.toLong()).toString()
        // Dates are compared as LocalDate.toString text in yyyy-MM-dd form, and if two entries
        // share a date the first one wins.
        val day = history.value.firstOrNull { it.date == date }
        // A day with no entry, or with a total of zero, gets a ratio of 0, so the division never
        // runs with a zero divisor.
        val ratio = if (day == null || day.total == 0) {
          0f
        } else {
          day.done.toFloat() / day.total
        }
        Box(
          Modifier
            .weight(1f)
            .height(18.dp)
            .clip(Radii.sm)
            .background(
              if (ratio == 0f) {
                C.hover
              } else {
                // Alpha grows linearly from 0.3 to 1.0. For example, 3 done out of 4 gives 0.3 +
                // 0.75 × 0.7 = 0.825.
                C.green.copy(alpha = 0.3f + (ratio * 0.7f))
              },
            ),
        )
      }
    }
  }
}
