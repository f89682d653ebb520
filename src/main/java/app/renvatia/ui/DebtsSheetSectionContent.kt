/*
 * Lists each debt in the shared state that is not in the active list, using equals for the check.
 * Each one gets a ListRow showing its status as accessory and a delete cross tied to the reload
 * counter.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.DebtsSheetSectionContent(
    debts: MutableState<List<CalendarApi.Debt>>,
    active: List<CalendarApi.Debt>,
    scope: CoroutineScope,
    ctx: Context,
    reload: MutableState<Int>,
) {
    for (d in debts.value.filter { it !in active }) ListRow(d.name, accessory = d.status, trailing = { DebtRowTrailing(scope, ctx, d, reload) })
}
