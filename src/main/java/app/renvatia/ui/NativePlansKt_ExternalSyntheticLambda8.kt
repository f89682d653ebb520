/*
 * Captures fourteen values for a single fixed target, with no selector, and exposes them as a
 * (Composer, Int) function; each call appends the Composer and int supplied at call time and
 * forwards all sixteen to one NativePlansKt helper.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.renvatia.net.TripApi

class `NativePlansKt$$ExternalSyntheticLambda8`(
    state: NativeTripState,
    callback1: Function0<Unit>,
    callback2: Function0<Unit>,
    callback3: Function0<Unit>,
    content: Function2<Composer, Int, Unit>,
    modifierContent: Function3<Modifier, Composer, Int, Unit>,
    runView: TripApi.RunView,
    flag: Boolean,
    onText: Function1<String, Unit>,
    onTextPair: Function2<String, String, Unit>,
    selection: Set<*>,
    changed: Int,
    changed1: Int,
    default: Int,
) : (Any?, Any?) -> Any? {
    @JvmField
    val `f$0`: NativeTripState = state

    @JvmField
    val `f$1`: Function0<Unit> = callback1

    @JvmField
    val `f$2`: Function0<Unit> = callback2

    @JvmField
    val `f$3`: Function0<Unit> = callback3

    @JvmField
    val `f$4`: Function2<Composer, Int, Unit> = content

    @JvmField
    val `f$5`: Function3<Modifier, Composer, Int, Unit> = modifierContent

    @JvmField
    val `f$6`: TripApi.RunView = runView

    @JvmField
    val `f$7`: Boolean = flag

    @JvmField
    val `f$8`: Function1<String, Unit> = onText

    @JvmField
    val `f$9`: Function2<String, String, Unit> = onTextPair

    @JvmField
    val `f$10`: Set<*> = selection

    /**
     * This and the next two ints travel as the last captured arguments, right before the Composer.
     */
    @JvmField
    val `f$11`: Int = changed

    @JvmField
    val `f$12`: Int = changed1

    @JvmField
    val `f$13`: Int = default

    /**
     * Arguments are passed positionally from f$0 through f$13 and then the Composer and the int,
     * so this order must stay matched to the helper's parameter list, since reordering two values
     * of the same type, such as the three Function0 callbacks or the trailing ints, would not be
     * caught by the compiler.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // The two locals hold the same values as the fields; nothing is recomputed between calls.
        val changed1 = `f$12`
        val default = `f$13`
        return NativePlansKt.`$r8$lambda$3Gl6wsN1Ksd8rBsutDid9jE3BMc`(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
            `f$10`, `f$11`, changed1, default, composer, intValue,
        )
    }
}
