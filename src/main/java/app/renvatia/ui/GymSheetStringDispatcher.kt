/*
 * Forwards each string, together with the captured exercise list and state, unchanged to one
 * handler; any classId other than 0 or 1 falls through to the cycle handler.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Shared (String) -> Any lambda; [classId] picks the gym, checklist or cycle sheet handler. */
class GymSheetStringDispatcher(val state: MutableState<String>, val exs: List<Ex>, val classId: Int) : (String) -> Any {
    override fun invoke(v: String): Any {
        return when (classId) {
            0 -> gymSheetStringLambda(exs, state, v)
            1 -> checklistSheetStringLambda(exs, state, v)
            else -> cycleSheetStringLambda(exs, state, v)
        }
    }
}
