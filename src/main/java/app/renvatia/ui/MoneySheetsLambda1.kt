/*
 * Wraps one captured string key as a one-argument function object, so a single class can stand in
 * for twenty-nine different callbacks. The caller fixes classId at construction. Each call casts
 * the single argument to the type that branch expects and passes it, with key, to the matching
 * handler in the screen code. The value returned is whatever that handler returns.
 */
package app.renvatia.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.renvatia.net.GymApi
import app.renvatia.net.TripApi

// Holds one captured string and forwards to the lambda body selected by classId
class MoneySheetsLambda1(
    val key: String,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Any classId not listed, including negatives and anything above 28, reaches the else branch
     * and runs NativeTripStopEditor3.lambda29. Every cast is to a non-null type, so a null
     * argument or one of the wrong class throws instead of reaching the handler. Only branches 17,
     * 18, 20, 21 and 24 treat the argument as a SemanticsPropertyReceiver. For example, classId 4
     * given a GymApi.Item calls RoutineEditor1.lambda4(key, item).
     */
    override fun invoke(semanticsPropertyReceiver: Any?): Any? = when (classId) {
        0 -> moneySheetsLine0(key, semanticsPropertyReceiver as Line)
        1 -> BillForm11.lambda1(key, semanticsPropertyReceiver as BillLineDraft)
        2 -> BillForm11.lambda2(key, semanticsPropertyReceiver as BillLineDraft)
        3 -> BillForm20Item4.lambda3(key, semanticsPropertyReceiver as BillPersonDraft)
        4 -> RoutineEditor1.lambda4(key, semanticsPropertyReceiver as GymApi.Item)
        5 -> RoutineEditor1.lambda5(key, semanticsPropertyReceiver as GymApi.Item)
        6 -> RoutineEditor1.lambda6(key, semanticsPropertyReceiver as GymApi.Item)
        7 -> RoutineEditor1.lambda7(key, semanticsPropertyReceiver as GymApi.Item)
        8 -> RoutineEditor1.lambda8(key, semanticsPropertyReceiver as GymApi.Item)
        9 -> RoutineEditor1.lambda9(key, semanticsPropertyReceiver as GymApi.Item)
        10 -> RoutineEditor1.lambda10(key, semanticsPropertyReceiver as GymApi.Item)
        11 -> RoutineEditor1.lambda11(key, semanticsPropertyReceiver as GymApi.Item)
        12 -> RoutineEditor1.lambda12(key, semanticsPropertyReceiver as GymApi.Item)
        13 -> WorkoutScreen7.lambda13(key, semanticsPropertyReceiver as LiveSet)
        14 -> WorkoutScreen7.lambda14(key, semanticsPropertyReceiver as LiveSet)
        15 -> WorkoutScreen7.lambda15(key, semanticsPropertyReceiver as LiveSet)
        16 -> WorkoutScreen7.lambda16(key, semanticsPropertyReceiver as LiveSet)
        17 -> MoneyCalculatorLayer1.lambda17(key, semanticsPropertyReceiver as SemanticsPropertyReceiver)
        18 -> MoneyCalculatorLayer1.lambda18(key, semanticsPropertyReceiver as SemanticsPropertyReceiver)
        19 -> moneySheetsLine19(key, semanticsPropertyReceiver as Line)
        20 -> ExpenseForm5.lambda20(key, semanticsPropertyReceiver as SemanticsPropertyReceiver)
        21 -> ExpenseForm5.lambda21(key, semanticsPropertyReceiver as SemanticsPropertyReceiver)
        22 -> ExpenseForm5.lambda22(key, semanticsPropertyReceiver as Line)
        23 -> ExpenseForm5.lambda23(key, semanticsPropertyReceiver as Line)
        24 -> MusicToolbar4.lambda24(key, semanticsPropertyReceiver as SemanticsPropertyReceiver)
        25 -> NativeTripStopEditor3.lambda25(key, semanticsPropertyReceiver as TripApi.Stop)
        26 -> NativeTripStopEditor3.lambda26(key, semanticsPropertyReceiver as TripApi.Stop)
        27 -> NativeTripStopEditor3.lambda27(key, semanticsPropertyReceiver as TripApi.Stop)
        28 -> NativeTripStopEditor3.lambda28(key, semanticsPropertyReceiver as TripApi.Stop)
        else -> NativeTripStopEditor3.lambda29(key, semanticsPropertyReceiver as TripApi.Stop)
    }
}
