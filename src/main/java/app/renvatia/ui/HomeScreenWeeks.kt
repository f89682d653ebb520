/*
 * Renders the days before today: an empty hint when there is nothing, WeekGroups for the loaded
 * days, and an AutoLoadMore trigger that pages in older days. Paging state lives in daysState,
 * moreDaysState and loadingDaysState, all shared with the caller, while the days drawn come from
 * the separate earlier list.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.AutoLoadMore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The earlier days of the home screen, grouped by week, with older days loaded
 * automatically while more are available.
 */
internal class HomeScreenWeeks(
    private val earlier: List<HomeApi.Day>,
    private val todayDate: java.time.LocalDate?,
    private val todayCard: HomeApi.Day,
    private val ctx: android.content.Context,
    private val onOpenCalendar: (String) -> Unit,
    private val onOpenGps: (String) -> Unit,
    private val onOpenStoriesDay: (String) -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val moreDaysState: MutableState<Boolean>,
    private val homeState: MutableState<HomeApi.Home?>,
    private val viewingState: MutableState<HomeApi.Entry?>,
    private val tallyState: MutableState<computeTallies?>,
    private val daysState: MutableState<List<HomeApi.Day>>,
    private val loadingDaysState: MutableState<Boolean>,
) {
    @Composable operator fun invoke(columnScope: ColumnScope, sharedLoaded: Boolean) {
        // Nothing earlier and nothing more to load: show the empty hint.
        if (earlier.isEmpty() && !moreDaysState.value) EmptyCard(stringResource(R.string.life_empty))

        // todayDate must be non-null whenever this composes, because the !! throws otherwise.
        WeekGroups(
            earlier,
            todayDate!!,
            todayCard,
            remember(ctx) { { e, list -> openEntry(ctx, homeState, viewingState, e, list) } },
            onOpenCalendar,
            remember(onOpenGps) { { d, tag -> tallyOf(onOpenGps, tallyState, d, tag) } },
            sharedLoaded,
            onOpenStoriesDay,
        )

        // Fetch the days before the last loaded one and append them; fewer than 10 means the end.
        if (daysState.value.isNotEmpty() && moreDaysState.value) {
            // AutoLoadMore receives the loading flag and the loaded count, and calls the lambda to
            // fetch the next page.
            AutoLoadMore(loadingDaysState.value, daysState.value.size, {
                // Set before launching, so the flag is already true while the request runs.
                loadingDaysState.value = true
                scope.launch {
                    val result = try {
                        // The last loaded day's date is the cursor for the next page.
                        Result.success(HomeApi.days(ctx, daysState.value.last().date))
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine ends with its scope; any other
                        // error becomes a failed Result.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // With 10 days returned, moreDaysState stays true; with 7, it turns false and
                    // the trigger disappears. On failure nothing is appended and moreDaysState
                    // keeps its value.
                    result.onSuccess { more -> daysState.value = daysState.value + more; moreDaysState.value = more.size >= 10 }
                    // Runs on both success and failure, so a failed fetch still clears the loading
                    // flag.
                    loadingDaysState.value = false
                }
            })
        }
        Spacer(Modifier.height(S.xxl))
    }
}
