/*
 * Shows the invitation intro text with accept and decline buttons for a shared calendar space.
 * Each button's onClick is a SharedCalendarActionLambda, built with 0 to accept or 1 to decline,
 * that sends the answer through sharedCalendarSheetSend using the state holders and message
 * strings received here. Both buttons read the same busy flag, so neither can be pressed while it
 * is true.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.SharedCalendarActionsContent(
    scope: CoroutineScope,
    selected: MutableState<String?>,
    ctx: Context,
    owner: String,
    page: MutableState<Int?>,
    draft: MutableState<SharedCalendarDraft?>,
    occurrence: MutableState<String?>,
    conflict: String,
    limit: String,
    exists: String,
    archived: String,
    invalid: String,
    unavailable: String,
    generic: String,
    failed: String,
    onDismiss: () -> Unit,
    busy: MutableState<Boolean>,
    pendingCommand: MutableState<PendingCommand?>,
    error: MutableState<CalendarSaveFailure?>,
    seriesBase: MutableState<SharedCalendarApi.Event?>,
    occurrenceBase: MutableState<SharedCalendarApi.Occurrence?>,
    editing: MutableState<String?>,
    manage: MutableState<Boolean>,
    history: MutableState<SharedCalendarApi.Operation?>,
    latest: MutableState<SharedCalendarApi.Operation?>,
) {
    Text(stringResource(R.string.mobile_csIntro), color = C.muted, style = Txt.body)
    // remember keeps one handler instance until a listed key changes. busy, pendingCommand, error,
    // seriesBase, occurrenceBase, editing, manage, history and latest are not keys, so the holders
    // captured when the handler was first built stay in use.
    PrimaryButton(stringResource(R.string.mobile_csAccept), remember(selected, scope, ctx, owner, page, draft, occurrence, conflict, limit, exists, archived, invalid, unavailable, generic, failed, onDismiss) { SharedCalendarActionLambda(0, scope, selected, busy, pendingCommand, error, ctx, owner, onDismiss, page, draft, seriesBase, occurrenceBase, occurrence, editing, conflict, limit, exists, archived, invalid, unavailable, generic, failed, manage, history, latest) }, enabled = !busy.value)
    // This is the same handler built with 1, so the same send path runs with accept set to false.
    // Reading busy.value makes both buttons recompose when the flag flips.
    SecondaryButton(stringResource(R.string.mobile_csDecline), remember(selected, scope, ctx, owner, page, draft, occurrence, conflict, limit, exists, archived, invalid, unavailable, generic, failed, onDismiss) { SharedCalendarActionLambda(1, scope, selected, busy, pendingCommand, error, ctx, owner, onDismiss, page, draft, seriesBase, occurrenceBase, occurrence, editing, conflict, limit, exists, archived, invalid, unavailable, generic, failed, manage, history, latest) }, enabled = !busy.value)
}
