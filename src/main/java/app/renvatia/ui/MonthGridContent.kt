/*
 * Draws a month calendar: a header with previous and next controls, a row of weekday labels, then
 * the cells from buildMonthGrid, laid out seven to a row. Each date is turned into a string key,
 * which is used to look up its markers in the three maps, so callers must key those maps the same
 * way. Selection, the range highlight and clicks are all passed back to the caller, and the grid
 * keeps no state of its own.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.YearMonth

@Composable
internal fun monthGrid(
    month: YearMonth,
    selected: LocalDate?,
    today: LocalDate,
    markersA: Map<String, List<String>>,
    markersB: Map<String, List<String>>,
    markersC: Map<String, Int>,
    onSelect: (LocalDate?) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onRangeHighlight: (LocalDate, LocalDate?) -> Boolean = { _, _ -> false },
    maxDots: Int,
    cellHeight: Dp
) {
    val cells = buildMonthGrid(month)
    Column(Modifier.fillMaxWidth()) {
        MonthHeader(month, onPrevious, onNext)
        Spacer(Modifier.height(S.sm))
        Row(Modifier.fillMaxWidth().padding(horizontal = S.sm)) {
            // Each label has weight 1f, the same as each cell below, so labels line up with the
            // day columns.
            MONTH_WEEKDAY_KEYS.forEach { key ->
                Text(
                    T.t(key),
                    modifier = Modifier.weight(1f),
                    style = Txt.caption,
                    color = C.muted,
                    textAlign = TextAlign.Center,
                    fontSize = 11.sp
                )
            }
        }
        Spacer(Modifier.height(3.dp))
        Column(Modifier.fillMaxWidth().padding(horizontal = S.sm)) {
            // Every seven cells form one row, so the cell list must start on the same weekday as
            // MONTH_WEEKDAY_KEYS.
            cells.chunked(7).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    row.forEach { cell ->
                        if (cell == null) Spacer(Modifier.weight(1f).heightIn(min = cellHeight))
                        else {
                            // LocalDate.toString gives the ISO yyyy-MM-dd form, and the marker
                            // maps must use exactly that form as keys.
                            val key = cell.toString()
                            // A date missing from markersA gets no dots, one missing from markersC
                            // gets 0, and a missing range marker is null; onRangeHighlight runs
                            // for each cell and returns false by default.
                            MonthCell(
                                day = cell,
                                selected = selected == cell,
                                today = today,
                                rangeMarker = markersB[key],
                                sourceDots = markersA[key] ?: emptyList(),
                                holidayDot = markersC[key] ?: 0,
                                highlighted = onRangeHighlight(cell, selected),
                                onClick = { onSelect(cell) },
                                modifier = Modifier.weight(1f).heightIn(min = cellHeight),
                                cellHeight = cellHeight,
                                maxDots = maxDots
                            )
                        }
                    }
                }
            }
        }
    }
}
