/*
 * Reuses one class for three callbacks that each need a MutableState plus two further values. The
 * public constructors set classId and place those values into the untyped slots first and second,
 * and invoke casts them back per branch.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import app.renvatia.map.PlaceBook
import app.renvatia.travel.bluetooth.BluetoothManager

// Dispatches to one of several lambda bodies, chosen by classId; the captured values' types depend on classId.
public class MapScreenKtExternalSyntheticLambda46 private constructor(
    val classId: Int,
    val state: MutableState<Any?>,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {
    /**
     * Builds id 2, storing state2 in first and state1 in second. The else branch passes second
     * before first, so its body receives state, state1 and state2 in the order written here.
     */
    constructor(state: MutableState<Any?>, state1: MutableState<Any?>, state2: MutableState<Any?>) :
        this(2, state, state2, state1)

    /**
     * Builds id 0, keeping the PlaceBook in first and the extra state in second, which matches the
     * casts in the id 0 branch.
     */
    constructor(state: MutableState<Any?>, book: PlaceBook, state1: MutableState<Any?>) :
        this(0, state, book, state1)

    /**
     * Builds id 1, storing the manager in first and the String in second. Its branch then calls
     * the body with the String, the manager and the state, which is this constructor's own order.
     */
    constructor(s: String, manager: BluetoothManager, state: MutableState<Any?>) :
        this(1, state, manager, s)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> MapScreenKt.`$r8$lambda$bWg_rWjdH6ZXuHJPBsekBxlmPPw`(
                state, first as PlaceBook, second as MutableState<Any?>
            )
            // Only id 1 leaves MapScreenKt, going to a nested SettingsScreenKt body.
            1 -> `SettingsScreenKt$SettingsScreen$5$1$1$8`.`$r8$lambda$No_AWN0iDCqTeUZXehhoO3QTUyQ`(
                second as String, first as BluetoothManager, state
            )
            else -> MapScreenKt.`$r8$lambda$v_U_1mJlFAMvr0dhCWh0gG5_2t4`(
                state, second as MutableState<Any?>, first as MutableState<Any?>
            )
        }
    }
}
