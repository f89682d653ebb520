/*
 * Runs one of nine parameterless actions bound to a captured Context, chosen by a fixed class id,
 * so one class can serve as many different Function0 callbacks.
 */
package app.renvatia.travel.ui

import android.content.Context

// The class id selects which context-bound action this instance runs.
class MapScreenContextAction0(private val context: Context, private val classId: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Ids 0 to 7 map one to one, while 8 and every other value run mapScreenAction8.
        return when (classId) {
            0 -> mapScreenAction0(context)
            1 -> downloadStartStep1(context)
            2 -> downloadStartStep2(context)
            3 -> downloadStartStep3(context)
            4 -> downloadStartStep4(context)
            5 -> settingsAction5(context)
            6 -> settingsAction6(context)
            7 -> mapScreenAction7(context)
            else -> mapScreenAction8(context)
        }
    }
}
