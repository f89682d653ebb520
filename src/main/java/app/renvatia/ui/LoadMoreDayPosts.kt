/*
 * Fetches the day-post page for cursor n. The page's first element is appended to posts, and its
 * second becomes the next cursor. A failure changes neither value, and busy is reset except on
 * cancellation.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

private suspend fun loadMoreDayPosts(context: Context, n: String, posts: MutableState<List<CalendarApi.DayPost>?>, next: MutableState<String?>, busy: MutableState<Boolean>) {
    // Cancellation is passed on; any other failure leaves the list as it is.
    val r = try {
        Result.success(CalendarApi.dayPosts(context, n))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    r.onSuccess {
        // New posts are added after the existing ones, and a null list counts as empty.
        posts.value = (posts.value ?: emptyList<CalendarApi.DayPost>()) + it.first
        next.value = it.second
    }
    busy.value = false
}
