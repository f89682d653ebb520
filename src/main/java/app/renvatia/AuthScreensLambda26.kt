/*
 * Wraps a no-argument function, a two-argument function and an Int as a (Composer, Int) function.
 * classId 0 forwards them to an auth screens target, and 1 or any other value forwards them to two
 * layer targets, always in the same argument order.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.ui.kit.LayerKt

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda26(val f0: () -> Any?, val f1: (Any?, Any?) -> Any?, val f2: Int, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$8CXU933au1q9k5XjoOuK6hrvRNc`(f0, f1, f2, p1 as Composer, p2 as Int)
            1 -> LayerKt.`$r8$lambda$I79RuSlmG1ONR2RRM7WfTMCdg60`(f0, f1, f2, p1 as Composer, p2 as Int)
            else -> LayerKt.`$r8$lambda$aDlexLB3bddbsQVocdzN8cHXApQ`(f0, f1, f2, p1 as Composer, p2 as Int)
        }
    }
}
