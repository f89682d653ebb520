/*
 * Row-scoped content with the common_cancel string; PlayScreenLambda16 and PlayScreenLambda20 have
 * the same body, so the three are interchangeable.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.ui.graphics.GraphicsLayerScope

internal val PlayScreenLambda11: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_cancel), color = C.muted) }

/*
 * Routes one argument to one of three handlers chosen by classId, and passes along the captured
 * value and index.
 */
// captured holds a list for classId 0 and a callback otherwise
class PlayScreenLambda11Dispatch(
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
