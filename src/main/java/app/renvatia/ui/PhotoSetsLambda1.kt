/*
 * Provides thirty no-argument callbacks that each act on a single captured MutableState, with
 * classId choosing the handler that invoke calls. The state's value type differs by case (Boolean,
 * Int, Int? or String?), so the constructor's classId and state must agree. invoke returns
 * whatever the handler returns.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * f0 is star-projected so one field can hold every state type used below, and the cast in each
 * branch restores the element type its handler expects.
 */
class PhotoSetsLambda1(
    val classId: Int,
    val f0: MutableState<*>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The casts check nothing beyond MutableState itself. A state of the wrong element type is
        // accepted here and only fails when the handler reads or writes its value.
        when (classId) {
            0 -> return photoSetsToggle(
                f0 as MutableState<Boolean>)
            1 -> return nativeTripPeopleShow(
                f0 as MutableState<Boolean>)
            2 -> return nativeTripPeopleHide(
                f0 as MutableState<Boolean>)
            3 -> return nativeTripRunShow(
                f0 as MutableState<Boolean>)
            4 -> return nativeTripRunHide(
                f0 as MutableState<Boolean>)
            5 -> return nativeTripTimelineToggle(
                f0 as MutableState<Boolean>)
            6 -> return renvaTiaVideoClearUrl(
                f0 as MutableState<String?>)
            7 -> return renvaTiaVideoClearError(
                f0 as MutableState<String?>)
            8 -> return renvaTiaVideoClearTitle(
                f0 as MutableState<String?>)
            9 -> return renvaTiaVideoClearSelection(
                f0 as MutableState<String?>)
            10 -> return originalDownloadButtonClear(
                f0 as MutableState<String?>)
            11 -> return passScreensResetStep(
                f0 as MutableState<Int>)
            12 -> return passScreensClearCode(
                f0 as MutableState<String?>)
            13 -> return passScreensShowScanner(
                f0 as MutableState<Boolean>)
            14 -> return passScreensNextStep(
                f0 as MutableState<Int>)
            15 -> return passScreensClearName(
                f0 as MutableState<String?>)
            16 -> return passScreensHideScanner(
                f0 as MutableState<Boolean>)
            17 -> return passScreensClearEmail(
                f0 as MutableState<String?>)
            18 -> return passScreensPreviousStep(
                f0 as MutableState<Int>)
            19 -> return passScreensClearPhone(
                f0 as MutableState<String?>)
            20 -> return passScreensShowDetails(
                f0 as MutableState<Boolean>)
            21 -> return passScreensClearNote(
                f0 as MutableState<String?>)
            // Case 22 is the only one cast to MutableState<Int?>, while cases 11, 14, 18 and 24
            // take a non-null Int state.
            22 -> return passScreensClearSelection(
                f0 as MutableState<Int?>)
            23 -> return passScreensHideDetails(
                f0 as MutableState<Boolean>)
            24 -> return passScreensFirstStep(
                f0 as MutableState<Int>)
            25 -> return passScreensClearError(
                f0 as MutableState<String?>)
            26 -> return passScreensShowConfirm(
                f0 as MutableState<Boolean>)
            27 -> return passScreensHideConfirm(
                f0 as MutableState<Boolean>)
            // Every id other than 0 through 28, including negative ones, ends in the else branch
            // below and calls passScreensClearMessage with a String? state.
            28 -> return passScreensToggleConfirm(
                f0 as MutableState<Boolean>)
            else -> return passScreensClearMessage(
                f0 as MutableState<String?>)
        }
    }
}
