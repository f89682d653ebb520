/*
 * Picks the action for a checklist sheet entry at an index. A classId of 0 yields a clear
 * callback, and any other value yields a skip callback, each handed the same done, items and
 * checked states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope

private fun ChecklistSheetIndexAction(
    classId: Int,
    index: Int,
    doneState: MutableState<Set<String>>,
    context: Context,
    scope: CoroutineScope,
    itemsState: MutableState<List<CalendarApi.ChecklistItem>?>,
    checkedState: MutableState<Set<String>>
): () -> Unit = when (classId) {
	// Each branch returns a lambda, so nothing runs until the caller invokes it.
	0                                                            -> {
                    { checklistSheetClear(index, doneState, context, scope, itemsState, checkedState) }
                }

	else                                                           -> {
                    { checklistSheetSkip(index, doneState, context, scope, itemsState, checkedState) }
                }

}
