/*
 * Builds the cycle history card body: each period becomes a ListRow with its date span, length,
 * gap to the following list entry and top symptoms, and tapping a row sends its start date to
 * onLog.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CycleApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate

/**
 * "History" card body of [CycleHistory]: one row per period, newest first.
 */
internal class CycleHistoryLambda(
    private val ps: List<CycleApi.Period>,
    private val onLog: (LocalDate) -> Unit,
    private val byDay: Map<String, CycleApi.Day>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // An empty list shows only the placeholder text, since the loop below then draws nothing.
        if (ps.isEmpty()) {
            Text(
                stringResource(R.string.common_nothingYet),
                Modifier.padding(S.md),
                color = C.muted,
                style = Txt.sm,
            )
        }
        // Walking indices backwards shows the last list entry first, so newest-first order holds
        // only when ps arrives oldest first.
        for (i in ps.indices.reversed()) {
            val p = ps[i]
            val prev = ps.getOrNull(i + 1)
            // The gap is counted in days from this start to the next list entry's start, so a gap
            // of 28 adds a ↻ part with 28; the final entry has no next one, so its subtitle omits
            // that part.
            val cl = prev?.let {
                java.time.temporal.ChronoUnit.DAYS.between(
                    LocalDate.parse(p.start), LocalDate.parse(it.start)
                )
            }
            // Up to three most-frequent symptoms across this period's logged days.
            val d0 = LocalDate.parse(p.start)
            // Days are looked up by ISO date string for offsets 0 until p.days; ties keep
            // first-seen order, so counts a=3, b=1, c=2, d=1 yield a, c, b, and keys missing from
            // SYMPTOM_KEYS are dropped.
            val top = (0 until p.days)
                .mapNotNull { byDay[d0.plusDays(it.toLong()).toString()] }
                .flatMap { it.symptoms }
                .groupingBy { it }.eachCount()
                .entries.sortedByDescending { it.value }.take(3)
                .mapNotNull { (k, _) -> SYMPTOM_KEYS.firstOrNull { it.first == k }?.second }
            // Keying remember on onLog and d0 keeps the same click lambda across recompositions
            // until either changes.
            ListRow(
                title = plannerDate(p.start) + " – " + plannerDate(p.end),
                leading = { Text("\u25CF") },
                subtitle = listOfNotNull(
                    stringResource(R.string.mobile_cycDays, p.days.toString()),
                    cl?.let { "↻ " + stringResource(R.string.mobile_cycDays, it.toString()) },
                ).joinToString(" · ") +
                    if (top.isEmpty()) "" else " · " +
                        top.map { stringResource(it) }.joinToString(", "),
                onClick = remember(onLog, d0) { { onLog(d0) } },
            )
        }
    }
}
