/*
 * Shows an automatic load-more trigger under the shared calendar space list whenever the current
 * page has a next cursor. When triggered, it launches a coroutine on the held scope that calls
 * `SharedCalendarSheet$load` with that cursor and every shared state holder, so the load can
 * update the page, selection, draft, error and history state. The class only holds references to
 * MutableState objects and message strings created elsewhere and passes them through unchanged.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.AutoLoadMore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SharedCalendarSheet15(
  private val page: MutableState<SharedCalendarApi.Page<SharedCalendarApi.Space>?>,
  private val scope: CoroutineScope,
  private val selected: MutableState<Long?>,
  private val context: Context,
  private val owner: String,
  private val draft: MutableState<SharedCalendarApi.Slot?>,
  private val occurrence: MutableState<SharedCalendarApi.Slot?>,
  private val conflict: String,
  private val limit: String,
  private val exists: String,
  private val archived: String,
  private val invalid: String,
  private val unavailable: String,
  private val generic: String,
  private val failed: String,
  private val busy: MutableState<Boolean>,
  private val error: MutableState<String?>,
  private val seriesBase: MutableState<SharedCalendarApi.Slot?>,
  private val occurrenceBase: MutableState<SharedCalendarApi.Slot?>,
  private val editing: MutableState<SharedCalendarMutationPlanner.Intent?>,
  private val manage: MutableState<Boolean>,
  private val history: MutableState<List<SharedCalendarAuditNarrative.Item>>,
  private val latest: MutableState<SharedCalendarMutationLifecycle.HistoryState?>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Only while the current page has a next cursor, offer loading the following page.
    `SharedCalendarSheet$lambda$4`(page).next?.let { next ->
      AutoLoadMore(`SharedCalendarSheet$lambda$46`(busy),next,{
        // this.scope means the held CoroutineScope, not the ColumnScope parameter of the same
        // name, and the cursor passed is the one read during this composition.
        this.scope.launch {
          `SharedCalendarSheet$load`(context,owner,selected,page,error,draft,seriesBase,occurrenceBase,occurrence,editing,conflict,limit,exists,archived,invalid,unavailable,generic,failed,manage,history,latest,next)
        }
      })
    }
  }
}
