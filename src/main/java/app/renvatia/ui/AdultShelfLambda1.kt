/*
 * Implements a no-argument function that carries one captured state holder. When called, it hands
 * that holder to the target chosen by classId and returns that target's result. The holder is
 * typed as a MutableState of unknown content, so each target receives it in that form and must
 * handle its contents itself.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Forwards to the lambda body selected by classId.
class AdultShelfLambda1(val classId: Int, val arg0: MutableState<*>) : Function0<Any?> {
    /**
     * Ids above 28 or below 0 fall to shelfAction29. Ids 0 and 13 through 28 reach the shelf's own
     * actions, while ids 1 to 12 go to other screens. The same arg0 instance is passed on every
     * call, so a write a target makes to it is visible on the next invoke.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> AdultShelfKt.shelfAction0(arg0)
        1 -> TravelCostsScreen2.stateLambda(arg0)
        2 -> VehicleDetailScreen2.stateLambdaA(arg0)
        3 -> VehicleDetailScreen2.stateLambdaB(arg0)
        4 -> VehicleDetailScreen2.stateLambdaC(arg0)
        5 -> VehicleDetailScreen2.stateLambdaD(arg0)
        6 -> VehicleDetailScreen2_1_2_9.stateLambda(arg0)
        7 -> VlogsGrid2_2.stateLambda(arg0)
        8 -> VlogsGrid3_3.stateLambda(arg0)
        9 -> WorkoutSummaryScreen5.stateLambda(arg0)
        10 -> AddFriendSheetKt.stateLambda(arg0)
        11 -> AdultSecurityKt.stateLambda(arg0)
        12 -> AdultSharesKt.stateLambda(arg0)
        13 -> AdultShelfKt.shelfAction13(arg0)
        14 -> AdultShelfKt.shelfAction14(arg0)
        15 -> AdultShelfKt.shelfAction15(arg0)
        16 -> AdultShelfKt.shelfAction16(arg0)
        17 -> AdultShelfKt.shelfAction17(arg0)
        18 -> AdultShelfKt.shelfAction18(arg0)
        19 -> AdultShelfKt.shelfAction19(arg0)
        20 -> AdultShelfKt.shelfAction20(arg0)
        21 -> AdultShelfKt.shelfAction21(arg0)
        22 -> AdultShelfKt.shelfAction22(arg0)
        23 -> AdultShelfKt.shelfAction23(arg0)
        24 -> AdultShelfKt.shelfAction24(arg0)
        25 -> AdultShelfKt.shelfAction25(arg0)
        26 -> AdultShelfKt.shelfAction26(arg0)
        27 -> AdultShelfKt.shelfAction27(arg0)
        28 -> AdultShelfKt.shelfAction28(arg0)
        else -> AdultShelfKt.shelfAction29(arg0)
    }
}
