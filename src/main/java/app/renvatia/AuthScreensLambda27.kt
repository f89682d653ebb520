/*
 * Holds a label, field guide and row so that invoke can draw one of two guide-field composables,
 * with opcode 0 choosing the primary one.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

// Dispatches to one of several composable bodies, chosen by [opcode].
class AuthScreensLambda27(
    val label: String,
    val guide: FieldGuide,
    val row: Int,
    val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, token: Any?): Any? {
        val typedComposer = composer as Composer
        // Every opcode other than 0 falls through to the secondary body, and token is cast to Int.
        return when (opcode) {
            0 -> guideFieldPrimary(label, guide, row, typedComposer, token as Int)
            else -> guideFieldSecondary(label, guide, row, typedComposer, token as Int)
        }
    }
}
