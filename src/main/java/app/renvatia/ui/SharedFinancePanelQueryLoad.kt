/*
 * Suspend wrapper that forwards every argument unchanged to SharedFinancePanelLoad. It must
 * therefore run inside a coroutine, and all of its results land in the passed state holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import java.time.LocalDate

/** Loads the finance panel for a query. */
internal suspend fun loadSharedFinanceQuery(
    query: String,
    ctx: Context,
    space: SharedCalendarApi.Space,
    day: LocalDate,
    kind: String,
    owner: String?,
    onForbidden: () -> Unit,
    readGeneration: MutableIntState,
    loading: MutableState<String?>,
    all: MutableState<Boolean>,
    focus: MutableState<MonthFocus?>,
    latestQuery: State<String>,
    page: MutableState<SharedFinanceApi.BalancesPage>,
    error: MutableState<Boolean>,
    draft: MutableState<SharedFinanceApi.Draft?>,
    detail: MutableState<SharedFinanceApi.BillDetail?>,
    next: String,
) {
    // Arguments are passed by position. Query and next are both String, and several parameters
    // share MutableState types, so swapping their order here or in SharedFinancePanelLoad would
    // still compile but feed the wrong values.
    SharedFinancePanelLoad(
        query,
        ctx,
        space,
        day,
        kind,
        owner,
        onForbidden,
        readGeneration,
        loading,
        all,
        focus,
        latestQuery,
        page,
        error,
        draft,
        detail,
        next,
    )
}
