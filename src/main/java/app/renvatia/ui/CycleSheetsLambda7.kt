/*
 * Binds an action and two states to a confirm handler: classId 0 confirms the cycle sheet, any
 * other the agenda sheet.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class CycleSheetsLambda7(
    private val action: () -> Unit,
    private val a: MutableState<*>,
    private val b: MutableState<*>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> confirmCycleSheet(action, a, b)
            else -> confirmAgendaSheet(action, a, b)
        }
    }
}
