/*
 * Runs the confirm button of the shared-calendar confirmation dialog, whose pending action comes
 * from the payload's "action" field. Discarding a draft is handled locally: the stored draft is
 * deleted and the draft and confirm states are cleared. Every other action goes to
 * sharedCalendarSheetSend, and onActionResult is passed as its completion block to tidy the UI
 * afterwards. The same busy state is handed to the send call and disables the button while it is
 * true.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedCalendarDrafts
import app.renvatia.ui.kit.DangerButton
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun SharedCalendarSheetConfirmButton(
    payload: JSONObject,
    draft: MutableState<SharedCalendarApi.Note?>,
    context: Context,
    awaitingNote: MutableState<String?>,
    selected: MutableState<String?>,
    scope: CoroutineScope,
    owner: String,
    page: MutableState<SharedCalendarApi.Page>,
    occurrence: MutableState<JSONObject?>,
    conflictText: String,
    limitText: String,
    existsText: String,
    archivedText: String,
    invalidText: String,
    unavailableText: String,
    genericText: String,
    failedText: String,
    onBack: () -> Unit,
    confirm: MutableState<JSONObject?>,
    manage: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    pendingCommand: MutableState<JSONObject?>,
    error: MutableState<String?>,
    seriesBase: MutableState<JSONObject?>,
    occurrenceBase: MutableState<JSONObject?>,
    editing: MutableState<JSONObject?>,
    history: MutableState<JSONObject?>,
    latest: MutableState<JSONObject?>
) {
    // Because the button is disabled whenever busy is true, a second tap cannot start another send
    // while one is in flight.
    DangerButton(
        text = stringResource(R.string.mobile_csConfirmAction),
        onClick = {
            if (payload.optString("action") == "draft.discard") {
                // 丢弃本地草稿并关闭确认框
                draft.value?.let {
                    // The stored copy is removed by its space id and note id; with no draft in
                    // state nothing is removed, but the states below are still cleared.
                    SharedCalendarDrafts.remove(context, it.spaceId, it.id)
                }
                awaitingNote.value = null
                draft.value = null
                confirm.value = null
            } else {
                // 其余操作交给 send，完成后再清理界面状态
                sharedCalendarSheetSend(
                    scope,
                    selected,
                    busy,
                    pendingCommand,
                    error,
                    context,
                    owner,
                    onBack,
                    page,
                    draft,
                    seriesBase,
                    occurrenceBase,
                    occurrence,
                    editing,
                    conflictText,
                    limitText,
                    existsText,
                    archivedText,
                    invalidText,
                    unavailableText,
                    genericText,
                    failedText,
                    manage,
                    history,
                    latest,
                    payload
                ) {
                    // This cleanup runs only when sharedCalendarSheetSend invokes this block, so
                    // the dialog stays open until then.
                    onActionResult(payload, draft, context, selected, manage, confirm)
                }
            }
        },
        enabled = !busy.value
    )
}

// confirm 结果里移除草稿、退出已离开或删除的空间，并关闭确认框
private fun onActionResult(
    payload: JSONObject,
    draft: MutableState<SharedCalendarApi.Note?>,
    context: Context,
    selected: MutableState<String?>,
    manage: MutableState<Boolean>,
    confirm: MutableState<JSONObject?>
) {
    // Deleting a note also drops its local draft, so a stored draft is not left behind for a note
    // that no longer exists.
    if (payload.optString("action") == "note.delete") {
        draft.value?.let {
            SharedCalendarDrafts.remove(context, it.spaceId, it.id)
        }
        draft.value = null
    }
    // After leaving or deleting a space, that space must not stay selected, so the local
    // selection, the shared calendarSpace tab request and manage mode are all reset.
    if (listOf("leave", "delete").contains(payload.optString("action"))) {
        selected.value = null
        TabRequests.calendarSpace.value = null
        manage.value = false
    }
    // Confirm is cleared for every action and last, after the action-specific resets, which closes
    // the dialog.
    confirm.value = null
}
