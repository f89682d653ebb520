/*
 * The editor's sync badge: whether every page's ink is on the server, how many pages wait on this
 * device, and the first of them.
 */
package app.renvatia.pen

import android.content.Context

enum class PenSync { Saved, Saving, Offline }

/** Saved when no page waits; else Offline with the count of waiting pages and the first one's id. */
fun Context.penSyncStatus(bookId: String): Triple<PenSync, Int, String?> {
    val waiting = PenStore.unsentPages(this)
    return Triple(if (waiting.isEmpty()) PenSync.Saved else PenSync.Offline, waiting.size, waiting.firstOrNull())
}
