/*
 * Keeps a label and a click callback, and when invoked with a composer draws the primary auth
 * button for opcode 0, the secondary one for 1 and the pen button for any other value.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.pen.penButton
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Dispatches to one of several composable bodies, chosen by [opcode].
class AuthScreensLambda6(
    val row: Int,
    val opcode: Int,
    val label: String,
    val click: Function0<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, token: Any?): Any? {
        val typedComposer = composer as Composer
        return when (opcode) {
            // Every branch takes the label, then click, then row.
            0 -> authButtonPrimary(label, click, row, typedComposer, token as Int)
            1 -> authButtonSecondary(label, click, row, typedComposer, token as Int)
            else -> penButton(label, click, row, typedComposer, token as Int)
        }
    }
}
