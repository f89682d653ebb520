/*
 * Sends a saving with sharedSavingsPanelSend and then its monthly reminder setting, reporting
 * through the caller's busy, error and draft states. Between the two sends, draft holds the saving
 * as it should look afterwards.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

import java.util.concurrent.CancellationException

private class SavingReminderJob(
    private val row: SharedCalendarApi.Saving,
    private val monthly: Boolean,
    private val space: SharedCalendarApi.Space,
    private val ctx: Context,
    private val owner: String,
    private val onForbidden: () -> Unit,
    private val retry: MutableState<*>,
    private val serial: MutableState<*>,
    private val error: MutableState<Boolean>,
    private val draft: MutableState<SharedCalendarApi.Saving?>,
    private val busy: MutableState<Boolean>,
) {
    // Sends the saving, then its reminder setting; the draft is cleared once both went through.
    suspend fun sendReminder() {
        try {
            // On a failed first send it returns early, and finally still clears busy.
            if (!sharedSavingsPanelSend(space, ctx, owner, onForbidden, retry, serial, error, row.command())) return
            // The draft takes the next version, so 3 becomes 4, plus the chosen reminder offsets.
            draft.value = row.copy(version = row.version + 1, reminderOffsets = if (monthly) listOf(0) else emptyList())
            if (sharedSavingsPanelSend(space, ctx, owner, onForbidden, retry, serial, error, SharedCalendarApi.goalReminder(row.id, monthly))) draft.value = null
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than showing an error.
            throw cancelled
        } catch (e: Exception) { error.value = true }
        finally { busy.value = false }
    }
}
