/*
 * Lets one class act as many different one-argument callbacks that share the same sheet state. The
 * number fixed at construction picks the handler. The untyped argument is cast to that handler's
 * parameter type, and the handler's result is returned as is.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi

/** Shared one-argument lambda over a captured state; [classId] picks the handler. */
class GymSheetActionDispatcher(val classId: Int, val state: MutableState<Sheet?>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to its handler's parameter type, so callers must pass that type for
        // their classId. A mismatch throws, null passes only for 11, 14 and 18, and 15 checks only
        // that p1 is a Set because the element type is erased.
        return when (classId) {
            0 -> gymSheetRoutineLambda(state, p1 as GymApi.Routine)
            1 -> larcSheetLambdaA(state, p1 as String)
            2 -> larcSheetLambdaB(state, p1 as String)
            3 -> larcSheetLambdaC(state, p1 as String)
            4 -> pillSheetLambdaA(state, p1 as String)
            5 -> pillSheetLambdaB(state, p1 as String)
            6 -> pillSheetLambdaC(state, p1 as String)
            7 -> pillSheetToggleLambda(state, p1 as Boolean)
            8 -> fileSheetLambda(state, p1 as String)
            9 -> filesScreenLambdaA(state, p1 as String)
            10 -> filesScreenLambdaB(state, p1 as Boolean)
            11 -> nameDialogLambda(state, p1 as String?)
            12 -> shareLinkDialogLambda(state, p1 as Boolean)
            13 -> friendsDetailsLambda(state, p1 as Int)
            14 -> friendsMapLambda(state, p1 as GpsApi.Point?)
            15 -> galleryPickerLambda(state, p1 as Set<Int>)
            16 -> liveShareSheetLambda(state, p1 as String)
            17 -> tripCardSheetLambda(state, p1 as String)
            18 -> customExerciseDialogLambdaA(state, p1 as String?)
            19 -> customExerciseDialogLambdaB(state, p1 as Boolean)
            20 -> oneRmCardLambdaA(state, p1 as String)
            21 -> oneRmCardLambdaB(state, p1 as String)
            22 -> routineEditorLambda(state, p1 as String)
            23 -> startDialogLambda(state, p1 as String)
            24 -> weighDialogLambdaA(state, p1 as String)
            25 -> weighDialogLambdaB(state, p1 as String)
            26 -> homeScreenLambda(state, p1 as String)
            27 -> shareOfferDialogLambdaA(state, p1 as String)
            // Any classId outside 0 to 28, negative values included, reaches the article handler
            // below.
            28 -> shareOfferDialogLambdaB(state, p1 as String)
            else -> articleContentLambda(state, p1 as String)
        }
    }
}
