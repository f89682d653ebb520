/*
 * Applies one passed value to one captured state holder through one of six setters, chosen by a
 * fixed class id. The value is a saved place, a base map or a Boolean toggle.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.SavedPlacesApi
import app.renvatia.travel.ui.nav.BaseMap

// The class id selects which setter receives the captured state and the passed value.
class MapScreenStateFunction1(private val classId: Int, private val state0: MutableState<*>) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        // Ids 2 and above all expect a Boolean, and every id above 4 reaches mapToggle5.
        return when (classId) {
            0 -> mapPlaceChosen(state0, value as SavedPlacesApi.Place)
            1 -> baseMapChosen(state0, value as BaseMap)
            2 -> mapToggle2(state0, value as Boolean)
            3 -> mapToggle3(state0, value as Boolean)
            4 -> mapToggle4(state0, value as Boolean)
            else -> mapToggle5(state0, value as Boolean)
        }
    }
}
