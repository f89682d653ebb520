/*
 * Passes a Boolean or Uri result, together with the captured Context and state, to a helper picked
 * by id.
 */
package app.renvatia.travel.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

// Shared lambda class: [id] selects which captured callback runs.
class MapScreenLambda85(private val context: Context, private val state: MutableState<*>, private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Ids 0 to 2 need p1 to be a Boolean and treat the state as MutableState<Boolean?>.
            // Any other id needs a Uri and treats the same state as the list of track metadata.
            0 -> (p1 as Boolean).locationPermissionResult(context, state as MutableState<Boolean?>)
            1 -> settingsToggleChanged((p1 as Boolean), context, (state as MutableState<Boolean?>))
            2 -> switchChanged((p1 as Boolean), context, (state as MutableState<Boolean?>))
            else -> (p1 as Uri).tracksUriSelected(context, state as MutableState<List<TrackStore.Meta>>)
        }
    }
}
