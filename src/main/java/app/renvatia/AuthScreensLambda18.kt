/*
 * Wraps one captured object and an Int as a (Composer, Int) function. How f0 is cast depends on
 * classId: a HandleState for 0, a one-argument function for 1, and a LayerHost for any other
 * value.
 */
@file:Suppress("UNCHECKED_CAST")

package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.pen.PenScreensKt
import app.renvatia.ui.kit.LayerHost

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda18(val f0: Any?, val f1: Int, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$3k5pUo7yVDpe2DT08U1EhUKAGgA`(f0 as HandleState, f1, p1 as Composer, p2 as Int)
            1 -> PenScreensKt.`$r8$lambda$TjZ1aIHOV_n2D8LxyjSv7KALWaI`(f0 as ((Any?) -> Any?), f1, p1 as Composer, p2 as Int)
            else -> LayerHost.`$r8$lambda$5193qlE_qG6VwVgZPRkQZId4SbE`(f0 as LayerHost, f1, p1 as Composer, p2 as Int)
        }
    }
}
