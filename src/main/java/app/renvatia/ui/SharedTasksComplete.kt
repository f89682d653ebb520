/*
 * Toggles a shared task's completion with one command, then reloads the task list; the busy flag
 * is cleared in finally even if either call throws.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

@Suppress("LongParameterList")
private suspend fun sharedTasksComplete(row: SharedCalendarApi.Task, ctx: Context, space: SharedCalendarApi.Space, owner: String, onForbidden: () -> Unit, errorState: MutableState<String?>, tasksState: MutableState<List<SharedCalendarApi.Task>>, busyState: MutableState<Boolean>) {
    try {
        // Passes true unless the bucket is already "done".
        val command = row.complete(row.bucket != "done")
        sharedTasksPanelSend(ctx, space, owner, onForbidden, errorState, command)
        sharedTasksPanelLoad(ctx, space, owner, onForbidden, tasksState, errorState)
    } finally {
        busyState.value = false
    }
}
