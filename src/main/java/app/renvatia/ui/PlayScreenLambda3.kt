/*
 * Forwards one argument, together with the same four states, to one of five handlers, so one class
 * can serve several callback shapes. The classId fixed at construction chooses both the handler
 * and the type the argument is cast to.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import java.time.LocalDate

// Several one-argument lambdas over four states share this class; classId picks the body.
class PlayScreenLambda3(
    private val state0: MutableState<*>,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val classId: Int,
) : (Any?) -> Any? {
    /**
     * Any classId other than 0 to 3 goes to StoriesScreen15.onInput. An argument of the wrong type
     * for the chosen branch throws a ClassCastException.
     */
    override fun invoke(arg: Any?): Any? =
        when (classId) {
            0 -> PlayScreen30.onInput(state0, state1, state2, state3, arg as String)

            1 -> MarketplacePane5.content(state0, state1, state2, state3, arg as LazyGridScope)

            2 -> PhotosPaneGallery1.onSelect(state0, state1, state2, state3, arg as Int)

            3 -> SharedCalendarMonth82.onDate(state0, state1, state2, state3, arg as LocalDate)

            else -> StoriesScreen15.onInput(state0, state1, state2, state3, arg as String)
        }
}
