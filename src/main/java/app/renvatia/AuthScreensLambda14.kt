/*
 * Wraps a captured Boolean and Int as a (Composer, Int) function. classId 0 forwards to an auth
 * screens target, while 1 and every other value forward to two different system-bar targets.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.ui.SystemBarsKt

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda14(val f0: Boolean, val f1: Int, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$jvY7kakdl_S8D4ZqwQrw8GFR4CI`(f0, f1, p1 as Composer, p2 as Int)
            1 -> SystemBarsKt.`$r8$lambda$sut0ap0x93Kf6__ya55NENPOdpk`(f0, f1, p1 as Composer, p2 as Int)
            else -> SystemBarsKt.`$r8$lambda$HMbLIs3OER1mJXbqrgS9MHyf_0Y`(f0, f1, p1 as Composer, p2 as Int)
        }
    }
}
