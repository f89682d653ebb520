/*
 * Publishes the trip's current plan revision as a public link and reports the outcome through
 * Compose state holders.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.TripApi

import java.util.concurrent.CancellationException

internal suspend fun publishPublicLink(
    ctx: Context,
    state: NativeTripState,
    active: TripApi.PublicLink?,
    summary: MutableState<String>,
    days: MutableState<String>,
    links: MutableState<List<TripApi.PublicLink>>,
    copied: MutableState<Boolean>,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        // A null workspace or non-numeric day text throws here, and the catch turns that into the
        // error flag.
        val published = TripApi.publish(
            ctx,
            state.initial.id,
            state.workspace!!.plan.revision,
            summary.value,
            // A day count of zero is sent as null
            Integer.parseInt(days.value).takeIf { it != 0 },
            active?.id,
        )
        // Replaces the whole list with the newly published link.
        links.value = listOf(published)
        copied.value = false
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops.
        if (e is CancellationException) throw e
        error.value = true
    } finally {
        // Busy clears on success, failure and cancellation alike.
        busy.value = false
    }
}
