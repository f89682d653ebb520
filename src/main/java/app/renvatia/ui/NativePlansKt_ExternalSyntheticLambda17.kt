/*
 * Binds a NativeTripState into a one-argument function whose single argument is supplied at call
 * time; the selector decides both which helper in NativePlansKt, its nested classes or
 * NativeTripFormsKt gets the state and that argument, and what type the argument must have.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectScope

import app.renvatia.net.TripApi

class `NativePlansKt$$ExternalSyntheticLambda17`(state: NativeTripState, classId: Int) : (Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: NativeTripState = state

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(p1: Any?): Any? {
        // The argument's expected type depends on the selector: DisposableEffectScope for 0,
        // String for 1 and 4 through 8 and for any value past 8, TripApi.SearchResult for 2 and
        // TripPage for 3; a null or differently typed argument makes the cast throw before the
        // helper runs.
        return when (`$r8$classId`) {
            0 -> NativePlansKt.`$r8$lambda$ilZ1oXBmFkll4EysBFIdBV_QnnI`(`f$0`, p1 as DisposableEffectScope)
            1 -> `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$KBJ6PyUQ_3KbNtyccRenUvMAmIg`(`f$0`, p1 as String)
            2 -> `NativePlansKt$NativeTripLayout$4$6$2$2$29`.`$r8$lambda$3FDLmNfopBVZ5vgd_e5HUmOwp9A`(
                `f$0`,
                p1 as TripApi.SearchResult,
            )
            3 -> `NativePlansKt$NativeTripLayout$4$6$2$2$29`.`$r8$lambda$C0q1GWKF3XApQX0CwS9ED_Cf_O0`(
                `f$0`,
                p1 as TripPage,
            )
            4 -> NativeTripFormsKt.`$r8$lambda$fj3_cGFlPq3C7MkTD8BOxIYYX9o`(`f$0`, p1 as String)
            5 -> NativeTripFormsKt.`$r8$lambda$VN5hkfyRD3eDTm41G7zo5f2LWp0`(`f$0`, p1 as String)
            6 -> NativeTripFormsKt.`$r8$lambda$oeMzUjVVa5p2RqlqMcpns6AM7k4`(`f$0`, p1 as String)
            7 -> NativeTripFormsKt.`$r8$lambda$LDzoQLnU7wX379lOypI_92NbTsI`(`f$0`, p1 as String)
            else -> NativeTripFormsKt.`$r8$lambda$INg8Vx19VzDZZXt5OUK5LwDUrqo`(`f$0`, p1 as String)
        }
    }
}
