/*
 * Adds rows for recent notes into a caller's Column, leaving out the selected day's note; tapping
 * a row moves the shared current date to that note's day, so other readers of current follow it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate

/** Recent notes of other days, at most 30. Tap to load. */
internal class NoteSheetRecentList(
    private val recent: MutableState<List<CalendarApi.DayNote>>,
    private val current: MutableState<LocalDate>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // The match compares ISO strings, and the filter runs before take, so up to 30 notes
            // from other days remain.
            recent.value.filter { current.value.toString() != it.date }.take(30).forEach { n ->
                // Multi-day notes show their span caption; single-day falls back to the date.
                val span = n.endDate?.let {
                    // A malformed date or endDate turns the span into null, so the subtitle falls
                    // back to the raw date string.
                    runCatching {
                        noteSpan(LocalDate.parse(n.date), LocalDate.parse(it))
                    }.getOrNull()
                }
                // The title is the first non-blank line of the plain text, cut to 80 characters,
                // or a dash if every line is blank.
                ListRow(
                    title = plainNote(n.content).lineSequence()
                        .firstOrNull { it.isNotBlank() }?.take(80) ?: "—",
                    subtitle = span ?: n.date,
                    onClick = remember(scope, n) {
                        { noteDateClick(scope, n, current) }
                    },
                )
            }
        }
    }

    private companion object {
        // Switches to the tapped note's day; an unparsable date is ignored.
        private fun noteDateClick(
            scope: ColumnScope,
            n: CalendarApi.DayNote,
            state: MutableState<LocalDate>,
        ) {
            runCatching { LocalDate.parse(n.date) }.getOrNull()
                ?.let { state.value = it }
        }
    }
}
