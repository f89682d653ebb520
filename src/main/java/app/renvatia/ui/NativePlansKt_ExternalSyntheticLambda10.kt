/*
 * Holds a NativeTripState, a Modifier and two ints for a (Composer, Int) function; invoking it
 * unpacks those with the call-time Composer and int and passes all six to one of two NativePlansKt
 * helpers.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class `NativePlansKt$$ExternalSyntheticLambda10`(
    state: NativeTripState,
    modifier: Modifier,
    changed: Int,
    default: Int,
    classId: Int,
) : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: NativeTripState = state

    @JvmField
    val `f$1`: Modifier = modifier

    @JvmField
    val `f$2`: Int = changed

    /**
     * Passed fourth, just before the Composer, in both branches.
     */
    @JvmField
    val `f$3`: Int = default

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches unpack identically and differ only in the target helper; selector 0 picks
        // the first, and every other value, not just 1, picks the second.
        return when (`$r8$classId`) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val changed = `f$2`
                val default = `f$3`
                NativePlansKt.`$r8$lambda$0LaEuLEv7R7vF5yWn_xDLV7i1aw`(`f$0`, `f$1`, changed, default, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val changed = `f$2`
                val default = `f$3`
                NativePlansKt.`$r8$lambda$wpaX6JCsMThQg7D6Yt29i3DOoZk`(`f$0`, `f$1`, changed, default, composer, intValue)
            }
        }
    }
}
