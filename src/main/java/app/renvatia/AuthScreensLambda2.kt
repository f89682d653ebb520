/*
 * Defers a call on one captured value. classIds 0 and 1 treat f0 as a Context for two auth
 * targets, and any other classId treats it as a one-argument function.
 */
@file:Suppress("UNCHECKED_CAST")

package app.renvatia

import android.content.Context

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda2(val classId: Int, val f0: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$_ko1BJMu6OqQwqj0MjLGS58NoiA`(f0 as Context)
            1 -> AuthScreensKt.`$r8$lambda$V6_XwW3sXPmOMp6xHguyZQkfX4A`(f0 as Context)
            else -> RenvaTiaActivity.`$r8$lambda$2lQppYOeXnbDT_8B9ElpWRx7z9U`(f0 as ((Any?) -> Any?))
        }
    }
}
