/*
 * Adapts a one-argument function to two callbacks that share three captures: one receives a
 * LazyGridScope and one receives a LocalDate.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import java.time.LocalDate

// One class serves two lambdas; the constructor used sets classId and picks the body.
class PhotosScreensExternalLambda41 : (Any?) -> Any? {
    private val classId: Int

    /**
     * Both constructors take the same three types and differ only in their order, which is how
     * Kotlin tells them apart. Each one fixes classId as 0 or 1.
     */
    constructor(
        state: MutableState<*>,
        function: (Any?) -> Any?,
        state1: MutableState<*>,
    ) {
        classId = 0
        this.state = state
        this.function = function
        this.state1 = state1
    }

    constructor(
        function: (Any?) -> Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) {
        classId = 1
        this.function = function
        this.state = state
        this.state1 = state1
    }

    /**
     * p0 must be a LazyGridScope when classId is 0 and a LocalDate otherwise. Any other type
     * throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? = when (classId) {
        0 -> photosGridContent(state, function, state1, p0 as LazyGridScope)
        else -> selectCalendarDate(function, state, state1, p0 as LocalDate)
    }

    /**
     * Declared after the constructors but assigned exactly once in each of them.
     */
    private val state: MutableState<*>

    private val function: (Any?) -> Any?

    private val state1: MutableState<*>
}
