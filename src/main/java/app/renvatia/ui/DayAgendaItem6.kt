/*
 * Renders one agenda row for an activity: a colored dot, a one-line title, a muted subtitle and an
 * optional amount on the right. The caller supplies the activity list, a kind lookup by type and
 * the day being shown. A tap is routed by activity type. Shared notes post a request through
 * TabRequests, gym and cycle rows call their callbacks, expenses set editExpenses to true, and day
 * notes set editNote to true. The caller owns both MutableState flags and the callbacks. A null
 * callback leaves that row type unclickable.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.time.LocalDate

internal class DayAgendaItem6(
    private val lines: List<CalendarApi.Activity>,
    private val kinds: Map<String, CalendarApi.Kind>,
    private val day: LocalDate,
    private val onOpenGym: (() -> Unit)?,
    private val onOpenCycle: (() -> Unit)?,
    private val editExpenses: MutableState<Boolean>,
    private val editNote: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val activity = lines[index]
        // The kind can be null for a type missing from kinds, and every use of it below has a
        // fallback.
        val kind = kinds[activity.type]
        // NaN is used as the "missing" marker, so "total" wins over "amount". For example, meta
        // with only amount 12.5 gives 12.5, and meta with neither gives null, which hides the
        // amount text.
        val togo = activity.meta.optDouble("total", Double.NaN).let { if (it.isNaN()) null else it }
            ?: activity.meta.optDouble("amount", Double.NaN).let { if (it.isNaN()) null else it }
        // Having a "paid" key takes precedence over count. Both paid strings receive the shown
        // day's day-of-month, so the 7th passes "7". A count of zero or less gives no subtitle.
        val sub = when {
            activity.meta.has("paid") -> stringResource(if (activity.meta.optBoolean("paid")) R.string.mobile_calPaid else R.string.mobile_calDueOn, day.dayOfMonth.toString())
            activity.meta.optInt("count", 0) > 0 -> stringResource(R.string.mobile_calEntries, activity.meta.optInt("count").toString())
            else -> null
        }
        // only entries that open something are clickable
        val opens = activity.type == "expense" || activity.type == "daynote" || activity.type == "sharednote" ||
            (activity.type == "gym" && onOpenGym != null) || (activity.type == "cycle" && onOpenCycle != null)
        var exp by editExpenses
        var nt by editNote
        Row(
            Modifier.fillMaxWidth()
                .clickable(enabled = opens) {
                    // shared notes open their exact note in the calendar's shared tool
                    if (activity.type == "sharednote") {
                        // The space and note id are set first, and calendarAsk is incremented
                        // last, after the target fields are filled in.
                        TabRequests.calendarSpace.value = activity.meta.optString("spaceId")
                        TabRequests.calendarSharedNote.value = activity.id
                        TabRequests.calendarTool = "shared"
                        TabRequests.calendarAsk.intValue++
                    } else if (activity.type == "gym") onOpenGym?.invoke()
                    else if (activity.type == "cycle") onOpenCycle?.invoke()
                    else if (activity.type == "expense") exp = true
                    else nt = true
                }
                .padding(horizontal = S.lg, vertical = 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot falls back to C.muted when the type has no kind.
            Box(Modifier.size(8.dp).clip(CircleShape).background(kind?.let { hex(it.color) } ?: C.muted))
            Spacer(Modifier.width(S.sm))
            Column(Modifier.weight(1f)) {
                // The cycle label goes by precedence: ovulation, then fertile, then predicted, and
                // otherwise the generic cycle label.
                val cycLabel = if (activity.type == "cycle") stringResource(when {
                    activity.meta.optBoolean("ovulation") -> R.string.mobile_cycOvulation
                    activity.meta.optBoolean("fertile") -> R.string.mobile_cycFertile
                    activity.meta.optBoolean("predicted") -> R.string.mobile_cycForecast
                    else -> R.string.mobile_cycTab
                }) else null
                // The title falls back in order: the cycle label, then the title (day notes
                // stripped through plainNote), then the kind label, then the raw type string.
                Text(
                    cycLabel ?: activity.title?.let { if (activity.type == "daynote") plainNote(it) else it } ?: kind?.label ?: activity.type,
                    style = Txt.body, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                // Only multi-day day notes, those with an "end", get a span and "day N of M" text.
                // If start or end fails to parse, runCatching yields null, and the subtitle falls
                // back to sub.
                val notePart = if (activity.type == "daynote" && activity.meta.has("end")) runCatching {
                    val s = java.time.LocalDate.parse(activity.meta.optString("start"))
                    val e = java.time.LocalDate.parse(activity.meta.optString("end"))
                    "${noteSpan(s, e)} · ${stringResource(R.string.mobile_calNoteDayOf, activity.meta.optInt("index").toString(), activity.meta.optInt("days").toString())}"
                }.getOrNull() else null
                // Null parts are dropped before joining. A kind label "Expense" with no other part
                // shows just "Expense", and with no parts at all the text is empty.
                Text(
                    listOfNotNull(kind?.label, notePart ?: sub).joinToString(" · "),
                    style = Txt.xs, color = C.muted, maxLines = 1,
                )
            }
            // The amount is shown only when total or amount was present.
            if (togo != null) Text(money(togo), style = Txt.mono, color = C.ink)
        }
    }
}
