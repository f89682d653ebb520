/*
 * Captures a row and an opcode and, once given a composer and token, draws one of four titles:
 * opcodes 0 and 1 the auth labels, 2 the pen screen title, and any other value the app shell
 * title.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.pen.penScreenTitle
import app.renvatia.ui.shell.appShellTitle
import kotlin.jvm.functions.Function2

// Dispatches to one of several composable bodies, chosen by [opcode].
class AuthScreensLambda4(
    val row: Int,
    val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, token: Any?): Any? {
        val typedComposer = composer as Composer
        return when (opcode) {
            0 -> authLabelPrimary(row, typedComposer, token as Int)
            1 -> authLabelSecondary(row, typedComposer, token as Int)
            2 -> penScreenTitle(row, typedComposer, token as Int)
            else -> appShellTitle(row, typedComposer, token as Int)
        }
    }
}
