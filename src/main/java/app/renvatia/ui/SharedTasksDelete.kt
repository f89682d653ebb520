/*
 * Deletes a shared task with one "task.delete" command that carries its id and version; on success
 * it clears the draft and bumps the serial counter.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

import org.json.JSONObject

@Suppress("LongParameterList")
private suspend fun sharedTasksDelete(row: SharedCalendarApi.Task, ctx: Context, space: SharedCalendarApi.Space, owner: String, onForbidden: () -> Unit, errorState: MutableState<String?>, draftState: MutableState<SharedCalendarApi.Task?>, serialState: MutableState<Int>, busyState: MutableState<Boolean>) {
    try {
        val command = JSONObject().put("action", "task.delete").put("id", row.id).put("version", row.version)
        if (sharedTasksPanelSend(ctx, space, owner, onForbidden, errorState, command)) {
            draftState.value = null; serialState.value++
        }
    } finally {
        // Runs in finally so the busy flag drops even if the send throws or returns false.
        busyState.value = false
    }
}
