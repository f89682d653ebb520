/*
 * Sends the trimmed draft as today's day post, with the date in ISO yyyy-MM-dd form. On success
 * the post goes first in posts and the draft is cleared. On failure the draft stays and the
 * message is shown.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlin.text.trim

private suspend fun addDayPostAction(context: Context, today: LocalDate, text: MutableState<String>, posts: MutableState<List<CalendarApi.DayPost>?>, failed: MutableState<String?>, busy: MutableState<Boolean>) {
    // Cancellation is passed on; any other failure is shown to the user.
    val r = try {
        Result.success(CalendarApi.addDayPost(context, today.toString(), text.value.trim()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    r.onSuccess {
        // A null list counts as empty, so the first post still starts a list.
        posts.value = listOf(it) + (posts.value ?: emptyList<CalendarApi.DayPost>())
        text.value = ""
    }.onFailure { failed.value = it.message }
    // This is reached after success or failure, but not after cancellation.
    busy.value = false
}
