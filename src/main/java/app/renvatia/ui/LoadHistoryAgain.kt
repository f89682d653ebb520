/*
 * Runs the same steps as LoadHistory: reads the note's page using its id and the current
 * selection, replaces history with all its revisions, and on any exception hands fail the message
 * strings, error and the exception.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi

/** Reads the note's page of revisions into [history] again; failures go through [fail]. */
class LoadHistoryAgain(
    private val ctx: Context,
    private val n: SharedCalendarApi.Note,
    private val selected: MutableState<String>,
    private val history: MutableState<List<SharedCalendarApi.Note>?>,
    private val conflict: String,
    private val limit: String,
    private val exists: String,
    private val archived: String,
    private val invalid: String,
    private val unavailable: String,
    private val generic: String,
    private val failed: String,
    private val error: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            val page = SharedCalendarApi.read(ctx, selected.value, id = n.id)
            // The whole list is replaced, not merged, so revisions missing from this read
            // disappear from history.
            history.value = page.revisions
        } catch (e: Exception) {
            fail(conflict, limit, exists, archived, invalid, unavailable, generic, failed, error, e)
        }
    }
}
