/*
 * Click handler for answering a shared calendar invitation. It builds a respond command carrying
 * the accept flag and forwards it to sharedCalendarSheetSend, together with all the sheet state
 * and the failure message strings.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

internal class SharedCalendarActionLambda(
    // 0 accepts the invitation, any other value declines it
    private val `$surfaceType`: Int,
    private val scope: CoroutineScope,
    private val selected: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val pendingCommand: MutableState<PendingCommand?>,
    private val error: MutableState<CalendarSaveFailure?>,
    private val ctx: Context,
    private val owner: String,
    private val onDismiss: () -> Unit,
    private val page: MutableState<Int?>,
    private val draft: MutableState<SharedCalendarDraft?>,
    private val seriesBase: MutableState<SharedCalendarApi.Event?>,
    private val occurrenceBase: MutableState<SharedCalendarApi.Occurrence?>,
    private val occurrence: MutableState<String?>,
    private val editing: MutableState<String?>,
    private val conflict: String,
    private val limit: String,
    private val exists: String,
    private val archived: String,
    private val invalid: String,
    private val unavailable: String,
    private val generic: String,
    private val failed: String,
    private val manage: MutableState<Boolean>,
    private val history: MutableState<SharedCalendarApi.Operation?>,
    private val latest: MutableState<SharedCalendarApi.Operation?>,
) : () -> Unit {
    override fun invoke() {
        // Declared without a value so that each branch of the if below assigns it exactly once.
        val done: ((JSONObject) -> Unit)?
        val accept = (`$surfaceType` == 0);
        // For `$surfaceType` 1 the payload is {"action":"respond","accept":false}, and for 0
        // accept is true.
        val command = JSONObject().put("action", "respond").put("accept", accept)
        // Accepting passes no callback, while declining passes one that clears the local selection
        // and TabRequests.calendarSpace, dropping the declined space from view.
        if (accept) done = null
        else done = {
            selected.value = null
            TabRequests.calendarSpace.value = null
        }
        // The two nulls fill the parameters between the command and done, and every other argument
        // is passed through unchanged.
        sharedCalendarSheetSend(scope, selected, busy, pendingCommand, error, ctx, owner, onDismiss, page, draft, seriesBase, occurrenceBase, occurrence, editing, conflict, limit, exists, archived, invalid, unavailable, generic, failed, manage, history, latest, command, null, null, done)
    }
}
