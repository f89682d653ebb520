/*
 * Fetches the note's page by its id and the current selection, then stores the page's whole
 * revision list in history; any exception is passed to fail with the fixed message strings and
 * error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi

/**
 * Reads the note's page of revisions into [history]; any failure is
 * reported through [fail].
 */
class LoadHistory(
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
            // selected.value is read at call time, so each invoke uses whatever selection is
            // current then.
            val page = SharedCalendarApi.read(ctx, selected.value, id = n.id)
            history.value = page.revisions
        } catch (e: Exception) {
            // On failure history keeps its previous value, because it is assigned only after read
            // returns.
            fail(conflict, limit, exists, archived, invalid, unavailable, generic, failed, error, e)
        }
    }
}
