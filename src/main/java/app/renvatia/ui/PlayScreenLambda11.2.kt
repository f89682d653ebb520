/*
 * Routes one argument to one of three handlers chosen by classId, and passes along the captured
 * value and index.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

// captured holds a list for classId 0 and a callback otherwise
class PlayScreenLambda11(
    private val captured: Any?,
    private val index: Int,
    private val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when(classId) {
            0 -> {
                return applyItemLayer(
                    this.captured as List<*>,
                    this.index,
                    value as GraphicsLayerScope
                )

            }
            1 -> {
                // Generics are erased at run time, so this cast only checks that captured is some
                // Function1; a callback with other parameter types fails later, when it is called.
                return updateTripFormField(
                    this.index,
                    value as String,
                    this.captured as Function1<String, Unit>
                )

            }
            else -> {
                return updateTripFormEntry(
                    this.index,
                    value as String,
                    this.captured as Function1<String, Unit>
                )

            }
        }
    }

}
