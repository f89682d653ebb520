/*
 * Adapts one captured MutableState into a single-argument function: invoke casts its argument to
 * the type the chosen target expects and hands it, together with the state, to a static function
 * picked by classId. Any classId outside 0 to 5 goes to the else branch, and an argument of the
 * wrong type fails at the cast.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda10(val classId: Int, val f0: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$_pIxUW1AQfH00XqZA9F0fYram5M`(f0, p1 as String)
            1 -> `RenvaTiaActivity$SignedInScreen$19$1$3`.`$r8$lambda$_J4pmqtzVjS54yFxrZm0UJwboEE`(f0, p1 as String)
            2 -> `RenvaTiaActivity$SignedInScreen$19$1$3$1$8`.`$r8$lambda$IUyfbJh8PHdf0iRc9dCuKjf5XbQ`(f0, p1 as String)
            // Case 3 is the only one taking a Float, and it passes the argument before the state,
            // the reverse of the order the other cases use.
            3 -> `RenvaTiaActivity$UpdateBar$4$2$1$1`.`$r8$lambda$qn5NqqSUIvcoqaNHWzlVKH3zsKI`(p1 as Float, f0)
            4 -> AuthScreensKt.`$r8$lambda$4L4GgAUvICDsVNJarqDtGDtSZbA`(f0, p1 as FocusState)
            5 -> AuthScreensKt.`$r8$lambda$xOygKiJ56Tv_MaA2l0qF0ppyuK8`(f0, p1 as String)
            else -> AuthScreensKt.`$r8$lambda$vZoQhEba2oaGeofS9F6aQFCpnuc`(f0, p1 as String)
        }
    }
}
