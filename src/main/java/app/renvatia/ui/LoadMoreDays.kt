/*
 * Fetches the page of days after the last loaded date, appends it to the shared list, and updates
 * the paging and loading flags.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException

internal suspend fun loadMoreDays(days: MutableState<List<HomeApi.Day>>, context: Context, moreDays: MutableState<Boolean>, loadingDays: MutableState<Boolean>) {
    // Needs a non-empty list, because last() throws on an empty one.
    val date = days.value.last().date
    // Cancellation is passed on; any other failure keeps the current list.
    val next = try {
        HomeApi.days(context, date)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
    if (next != null) {
        days.value = days.value + next
        // A page of 10 or more means another may follow; a page of 7 ends paging.
        moreDays.value = next.size >= 10
    }
    // Runs after success or an ordinary failure, but not when cancellation is rethrown.
    loadingDays.value = false
}
