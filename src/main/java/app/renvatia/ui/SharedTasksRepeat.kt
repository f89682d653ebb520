/*
 * Saves an edited shared task as a chain of up to three sends: an optional reminder clear, the
 * task command, then its reminders. Any failed send returns early, leaving the draft in place, and
 * busy is cleared in finally.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

@Suppress("LongParameterList")
private suspend fun sharedTasksRepeat(row: SharedCalendarApi.Task, ctx: Context, space: SharedCalendarApi.Space, owner: String, onForbidden: () -> Unit, tasksState: MutableState<List<SharedCalendarApi.Task>>, errorState: MutableState<String?>, draftState: MutableState<SharedCalendarApi.Task?>, serialState: MutableState<Int>, busyState: MutableState<Boolean>) {
    try {
        val current = tasksState.value.firstOrNull { it.id == row.id }
        // The due date was removed: drop the reminders set for the old one first.
        if (current?.dueOn != null && row.dueOn == null && current.reminderOffsets.isNotEmpty()) {
            val clear = SharedCalendarApi.taskReminder(row.id, emptyList())
            if (!sharedTasksPanelSend(ctx, space, owner, onForbidden, errorState, clear)) return
        }
        val command = row.command()
        if (!sharedTasksPanelSend(ctx, space, owner, onForbidden, errorState, command)) return
        // Once the task command succeeds, the draft holds version + 1, so a draft left behind by a
        // failed reminder send carries the advanced version.
        draftState.value = row.copy(version = row.version + 1)
        if (row.dueOn != null || row.dueAt != null) {
            val reminder = SharedCalendarApi.taskReminder(row.id, row.reminderOffsets)
            if (!sharedTasksPanelSend(ctx, space, owner, onForbidden, errorState, reminder)) return
        }
        // Only a fully successful chain clears the draft and bumps the serial counter.
        draftState.value = null; serialState.value++
    } finally {
        busyState.value = false
    }
}
