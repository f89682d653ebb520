/*
 * Draws one ListRow per countdown in items, with icon (an hourglass when null) and name, anchor
 * date plus an optional note, and describeCountdown's text computed against the given date. The ✕
 * on each row launches deleteCountdownAndReload in the given scope with the shared reload state.
 * An empty list shows a muted placeholder instead.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.CountdownSheetListContent(
    items: MutableState<List<CalendarApi.DateCalc>>,
    scope: CoroutineScope,
    context: Context,
    date: LocalDate,
    reload: MutableState<Int>
) {
    // Reading items.value during composition means assigning a new list recomposes these rows.
    for (c in items.value) {
        ListRow(
            title = "${c.icon ?: "⏳"} ${c.name}",
            subtitle = "${c.anchorDate}${c.note?.let { " · $it" } ?: ""}",
            trailing = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    Text(describeCountdown(date, context, c), style = Txt.mono, color = C.blueText)
                    Text(
                        "✕",
                        style = Txt.lg,
                        color = C.muted,
                        modifier = Modifier.clickable {
                            // Click callbacks cannot suspend, so the delete runs in scope; this
                            // row is not removed here and only goes away once items is replaced.
                            scope.launch { deleteCountdownAndReload(context, c, reload) }
                        }
                    )
                }
            }
        )
    }
    // With an empty list the loop draws nothing, so only this text appears.
    if (items.value.isEmpty()) {
        Text(
            stringResource(app.renvatia.core.design.R.string.common_nothingYet),
            style = Txt.sm,
            color = C.muted,
            modifier = Modifier.padding(S.md)
        )
    }
}
