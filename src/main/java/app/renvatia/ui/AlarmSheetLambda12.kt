/*
 * Dispatches one argument, with the captured callback and context, to one of three handlers chosen
 * by kind.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import app.renvatia.net.SharedPlannerApi

// One class for several captured callbacks; kind picks which call runs.
class AlarmSheetLambda12(
    val callback: (Any?) -> Any?,
    val context: Context,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Any kind other than 0 or 1 falls to the HomeSpace handler, and an arg of the wrong type
     * fails the cast.
     */
    override fun invoke(arg: Any?) = when (kind) {
        0 -> onAlarmSheetResult(callback, context, arg as ActivityResult)
        1 -> onAlarmSheetUri(callback, context, arg as Uri)
        else -> onHomeSpaceSelected(callback, context, arg as SharedPlannerApi.HomeSpace)
    }
}
