/*
 * Maps a shared activity's type to a planner item kind, wraps a reaction for that item in an
 * envelope for the space and sends it. Any ordinary failure is turned into error being set to
 * true.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedPlannerApi
import java.util.concurrent.CancellationException

/**
 * Sends a reaction on a shared item to the space [spaceId]; a failed send sets [error].
 */
internal suspend fun sharedCalendarMonthSectionReaction(activity: CalendarApi.Activity, context: Context, spaceId: String, emoji: String, on: Boolean, error: MutableState<Boolean>) {
    try {
        // Shared activity type to the planner's item kind; anything else is a note.
        val type = when (activity.type) {
            "sharedbill" -> "bill"
            "sharedtask" -> "task"
            "sharedtrip" -> "trip"
            "sharedwish" -> "wishlist"
            "sharedshopping" -> "shopping"
            "sharedsaving" -> "saving"
            "sharedmoney" -> "money"
            else -> "note"
        }
        SharedCalendarApi.send(context, SharedCalendarApi.envelope(spaceId, SharedPlannerApi.reaction(type, activity.id, emoji, on)))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the caller's coroutine still stops, and only other
        // exceptions reach the error flag.
        throw e
    } catch (e: Exception) {
        // error is only ever set to true here and is never cleared.
        error.value = true
    }
}
