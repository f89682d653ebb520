/*
 * The editor's sync badge: whether every page's ink of a notebook is on the server, how many of its
 * pages wait on this device, and the first of them. Which notebook a page belongs to is kept as the
 * server lists the pages (prefs pen_pages), since the device copy of a page does not name it.
 */
package app.renvatia.pen

import android.content.Context
import app.renvatia.net.PenApi

enum class PenSync { Saved, Saving, Offline }

private fun Context.pageBooks() = getSharedPreferences("pen_pages", Context.MODE_PRIVATE)

/** Notes the notebook of each page the server listed or made. */
fun Context.rememberPages(pages: List<PenApi.PageInfo>) =
    pageBooks().edit().apply { pages.forEach { putString(it.id, it.bookId) } }.apply()

/**
 * Saving while a save of one of the notebook's pages runs; else Saved when none of its pages waits,
 * or Offline with the count of waiting pages and the first one's id.
 */
fun Context.penSyncStatus(bookId: String): Triple<PenSync, Int, String?> {
    val pages = pageBooks().all.filterValues { it == bookId }.keys
    val waiting = PenStore.unsentPages(this).filter { it in pages }
    val state = when {
        pages.any { PenStore.busy(it) } -> PenSync.Saving
        waiting.isEmpty() -> PenSync.Saved
        else -> PenSync.Offline
    }
    return Triple(state, waiting.size, waiting.firstOrNull())
}
