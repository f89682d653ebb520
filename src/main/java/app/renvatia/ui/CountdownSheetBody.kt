/*
 * Renders the countdown sheet: an optional error banner, an add button, the date calculations
 * grouped into cards by category, and an empty-state text when there are none. All state comes in
 * as MutableState holders, so the button and row clicks only set adding or editing and never act
 * directly. Each row's trailing slot passes items and error on to countdownCalcDetail through the
 * given scope.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.CountdownSheetBody(
    error: MutableState<String?>,
    adding: MutableState<Boolean>,
    items: MutableState<List<CalendarApi.DateCalc>>,
    scope: CoroutineScope,
    ctx: Context,
    todayDate: LocalDate,
    editing: MutableState<CalendarApi.DateCalc?>,
) {
    // A null error hides the banner; any message shows it in the danger tone.
    error.value?.let { Banner(it, BannerTone.Danger) }
    PrimaryButton(stringResource(R.string.mobile_calCountdownAdd), { adding.value = true })

    // One card per category; a blank category gets a card without a title.
    val grouped = items.value.groupBy { it.category ?: "" }
    grouped.forEach { (cat, rows) ->
        SectionCard(title = cat.ifBlank { null }) {
            rows.forEach { calc ->
                val anchorLabel = plannerDate(calc.anchorDate)
                // Missing parts drop out with their separators. With both an end date and a note
                // "trip", the subtitle reads anchor + " → end · trip"; with only the note, it
                // reads anchor + " · trip".
                val subnote = (calc.endDate?.let { " → ${plannerDate(it)}" } ?: "")
                    .plus(calc.note?.let { " · $it" } ?: "")
                ListRow(
                    title = (calc.icon?.let { "$it " } ?: "") + calc.name,
                    subtitle = anchorLabel + subnote,
                    trailing = { scope.countdownCalcDetail(calc = calc, context = ctx, date = todayDate, items = items, error = error) },
                    onClick = { editing.value = calc },
                )
            }
        }
    }
    // When items is empty, grouped has no entries, so only the banner, the button and this text
    // appear.
    if (items.value.isEmpty()) {
        Text(
            stringResource(R.string.common_nothingYet),
            color = C.muted,
            style = Txt.sm,
            modifier = Modifier.padding(S.md),
        )
    }
}
