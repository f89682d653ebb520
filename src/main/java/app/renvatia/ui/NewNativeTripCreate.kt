/*
 * Creates a trip plan from form state, hands it to onCreated, sets error on failure and always
 * clears busy.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import java.util.concurrent.CancellationException

private suspend fun create(
    onCreated: (TripApi.Plan) -> Unit,
    context: Context,
    title: MutableState<String>,
    start: MutableState<String?>,
    end: MutableState<String?>,
    time: MutableState<String?>,
    points: MutableState<List<TripApi.Point>>,
    error: MutableState<Int?>,
    busy: MutableState<Boolean>,
) {
    try {
        // Title is trimmed and a null time becomes 09:00; null start and end pass through.
        onCreated(TripApi.create(context, title.value.trim(), start.value, end.value, time.value ?: "09:00", points.value))
    } catch (e: Exception) {
        // Cancellation is rethrown, not shown as an error.
        if (e is CancellationException) throw e
        error.value = R.string.plans_saveError
    } finally {
        busy.value = false
    }
}
