/*
 * Returns a callback for one checklist item. A classId of 0 marks it in the done state, and any
 * other value unmarks it.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi

private fun ChecklistSheetItemAction(
    classId: Int,
    item: CalendarApi.ChecklistItem,
    doneState: MutableState<Set<String>>
): () -> Unit = when (classId) {
    0    -> {
        { checklistSheetMark(item, doneState) }
    }
    else -> {
        { checklistSheetUnmark(item, doneState) }
    }
}
