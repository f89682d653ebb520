/*
 * Wraps a space.relationship action in an envelope for the space id and sends it under owner.
 * Nothing is returned, so the caller learns the outcome only from its three states and the
 * forbidden callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ApiClient
import app.renvatia.net.SharedCalendarApi
import java.time.LocalDate
import java.util.concurrent.CancellationException
import org.json.JSONObject

// Sends the relationship start date of the space. Bumps serial on success,
// sets error on failure (and calls onForbidden on a 403), always clears busy.
// month is zero-based.
suspend fun sendRelationshipRequest(
    context: Context,
    space: SharedCalendarApi.Space,
    year: Int,
    month: Int,
    day: Int,
    owner: String,
    onForbidden: () -> Unit,
    serial: MutableState<Int>,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {
    try {
        // Month is shifted to LocalDate's 1-based month, so month 0 becomes January, and the date
        // is sent as ISO text. An impossible day throws here and ends up as an error.
        val body = SharedCalendarApi.envelope(space.id, JSONObject().put("action", "space.relationship").put("on", LocalDate.of(year, month + 1, day).toString()))
        SharedCalendarApi.send(context, body, owner)
        val value = serial
        value.value = value.value + 1
    } catch (e: Exception) {
        // Cancellation is rethrown so that it is not reported as a failure; finally still clears
        // busy.
        if (e is CancellationException) throw e
        error.value = true
        if (e is ApiClient.ApiException && e.status == 403) onForbidden()
    } finally {
        busy.value = false
    }
}
