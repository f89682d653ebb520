/*
 * Shows each checklist item as a row with a tick mark taken from the shared done set, a
 * daily-or-once label and trailing controls, or shows a muted placeholder when the list is empty.
 * A tap sends the flipped tick for today to the server through checklistAct, and the shared reload
 * and error states carry the outcome back.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.ChecklistItems(
    items: MutableState<List<CalendarApi.ChecklistItem>>,
    scope: CoroutineScope,
    ctx: Context,
    todayDate: LocalDate,
    done: MutableState<Set<String>>,
    reload: MutableState<Boolean>,
    error: MutableState<String?>,
    renaming: MutableState<CalendarApi.ChecklistItem?>,
    deleting: MutableState<CalendarApi.ChecklistItem?>
) {
    items.value.forEachIndexed { index, item ->
        val on = done.value.contains(item.id)
        ListRow(
            title = habitLabel(item.label),
            leading = { ChecklistCheckCircle(on) },
            subtitle = if (item.repeatKind == "daily") {
                stringResource(R.string.mobile_calDaily)
            } else {
                stringResource(R.string.mobile_calOnce)
            },
            trailing = {
                ChecklistRowDetails(index, scope, ctx, item, todayDate, items, reload, error, renaming, deleting)
            },
            onClick = remember(scope, ctx, item, todayDate, on) {
                {
                    // Tapping a row flips today's tick for the item.
                    checklistAct(scope, reload, error) {
                        CalendarApi.tick(ctx, item.id, todayDate.toString(), !on)
                    }
                }
            }
        )
    }
    // The empty text is drawn only when there are no rows, so the two never show together.
    if (items.value.isEmpty()) {
        Text(
            text = stringResource(R.string.common_nothingYet),
            modifier = Modifier.padding(S.md),
            color = C.muted,
            style = Txt.sm
        )
    }
}
