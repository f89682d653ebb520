/*
 * Adds a single trailing list item. When AutoLoadMore fires its callback, it fetches the page
 * before the current cursor, appends only entries with unseen ids, and moves the cursor to the
 * page's next value. All five state holders are shared with the screen that owns the list.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import app.renvatia.R
import app.renvatia.net.AdultApi
import app.renvatia.ui.kit.AutoLoadMore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sentinel item that loads the next page through [AutoLoadMore]; nothing is loaded while there
 * is no cursor.
 */
internal fun LazyListScope.loadMoreItem(
  scope: CoroutineScope,
  ctx: Context,
  entries: MutableState<List<AdultApi.Access>>,
  next: MutableState<Long?>,
  loadingMore: MutableState<Boolean>,
  error: MutableState<String?>,
) {
  item {
    val moreBusy by loadingMore
    val cursor by next
    AutoLoadMore(moreBusy, cursor, {
      val c = next.value ?: return@AutoLoadMore
      loadingMore.value = true
      scope.launch {
        runCatching {
          val page = AdultApi.access(ctx, before = c)
          val seen = entries.value.asSequence().map { it.id }.toHashSet()
          // seen.add returns false for an id already present, so repeats are dropped, whether
          // against shown entries or inside the page itself; e.g. shown ids 1,2 and page 2,3,3
          // append only 3.
          entries.value = entries.value + page.entries.filter { seen.add(it.id) }
          next.value = page.next
        }.onFailure {
          if (it is CancellationException) {
            loadingMore.value = false
            throw it
          }
          error.value = it.message ?: ctx.getString(R.string.error_generic)
        }
        // Runs after both success and failure, so the busy flag is always cleared; on failure next
        // keeps its old value.
        loadingMore.value = false
      }
    })
  }
}
