/*
 * Wraps one list-item action as a no-argument callback that holds everything the suspend helpers
 * need. Calling it sets busy, then launches updateListItem or deleteListItem in scope, chosen by
 * classId. Both helpers clear busy in their finally block, so busy stays true for the whole
 * request.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedListsPanelItemActionsLambda(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    item: SharedCalendarApi.ListItem,
    space: SharedCalendarApi.Space,
    context: Context,
    owner: String,
    onForbidden: () -> Unit,
    error: MutableState<String?>,
    selected: MutableState<SharedCalendarApi.ListItem?>,
    serial: MutableState<Int>,
    classId: Int
) : () -> Unit {
    /**
     * The constructor parameters are copied into properties so that invoke can reach them when the
     * callback runs later.
     */
    val scope = scope
    val busy = busy
    val item = item
    val space = space
    val context = context
    val owner = owner
    val onForbidden = onForbidden
    val error = error
    val selected = selected
    val serial = serial
    val classId = classId
    override fun invoke() {
        // id 0 saves the item, any other id deletes it
        when (classId) {
            0 -> {
                // Busy is set synchronously, before the coroutine is launched, so the flag is
                // already true when invoke returns.
                busy.value = true
                scope.launch {
                    updateListItem(item, space, context, owner, onForbidden, error, selected, serial, busy)
                }
            }
            else -> {
                busy.value = true
                scope.launch {
                    deleteListItem(item, space, context, owner, onForbidden, error, selected, serial, busy)
                }
            }
        }
    }
}
