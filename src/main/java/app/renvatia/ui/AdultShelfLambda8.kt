/*
 * Implements a two-argument function used during composition. Invoke receives a Composer and an
 * Int and passes them, after the captured values, to the target picked by classId. Two integers
 * are kept in typed fields, while two untyped slots hold whatever each target needs and are cast
 * back on every call.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Forwards to the lambda body selected by classId.
class AdultShelfLambda8(val arg0: Int, val arg1: Int, val classId: Int, val arg2: Any?, val arg3: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Builds id 0, with the list and the callback placed in their natural slots.
     */
    constructor(arg0: Int, arg1: Int, arg2: List<*>, arg3: Function0<Any?>) : this(arg0, arg1, 0, arg2, arg3)

    /**
     * Builds id 5 and swaps the two callbacks when storing them. Branch 5 passes arg3 before arg2,
     * so the target receives them in this constructor's parameter order.
     */
    constructor(arg0: Int, arg1: Int, arg2: Function0<Any?>, arg3: Function0<Any?>) : this(arg0, arg1, 5, arg3, arg2)

    constructor(arg0: Int, arg1: Int, arg2: String, arg3: Function0<Any?>) : this(arg0, arg1, 2, arg2, arg3)

    /**
     * Ids 1, 3, 4 and 6 have no matching secondary constructor, so they can only be built through
     * the primary one. Any id above 5 reaches settingsFieldAction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> AdultShelfKt.listSheetAction(arg2 as List<*>, arg0, arg3 as Function0<Any?>, arg1, p1 as Composer, p2 as Int)
        1 -> MoreScreenKt.moreAppAction(arg2 as MoreApp, arg3 as Modifier, arg0, arg1, p1 as Composer, p2 as Int)
        2 -> CalendarScreenKt.stringAction(arg0, arg2 as String, arg3 as Function0<Any?>, arg1, p1 as Composer, p2 as Int)
        3 -> GymSheetsKt.workoutAction(arg2 as app.renvatia.net.GymApi.Workout, arg3 as Function0<Any?>, arg0, arg1, p1 as Composer, p2 as Int)
        4 -> MapScreenKt.mapAction(arg2 as List<*>, arg3 as Modifier, arg0, arg1, p1 as Composer, p2 as Int)
        5 -> SettingsScreenKt.settingsAction(arg3 as Function0<Any?>, arg2 as Function0<Any?>, arg0, arg1, p1 as Composer, p2 as Int)
        else -> SettingsScreenKt.settingsFieldAction(arg2 as String, arg3 as Function3<Any?, Any?, Any?, Any?>, arg0, arg1, p1 as Composer, p2 as Int)
    }
}
