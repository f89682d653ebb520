/*
 * Fetches the note's page by its id and the current selection and keeps only its first revision in
 * latest; any exception goes to fail with the fixed message strings and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi

/**
 * Loads the first revision of the note's page into [latest]; any failure
 * is reported through [fail].
 */
class LoadLatestRevision(
    private val ctx: Context,
    private val n: SharedCalendarApi.Note,
    private val selected: MutableState<String>,
    private val latest: MutableState<SharedCalendarApi.Note?>,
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
            // firstOrNull gives null instead of throwing when the page has no revisions, so an
            // empty page sets latest to null; which revision is first depends on the order read
            // returns.
            latest.value = page.revisions.firstOrNull()
        } catch (e: Exception) {
            // latest is left unchanged when read throws.
            fail(conflict, limit, exists, archived, invalid, unavailable, generic, failed, error, e)
        }
    }
}
