/*
 * Lists locally saved calendar drafts as rows and reopens one when it is tapped. A tap selects the
 * note's space, publishes that selection to TabRequests.calendarSpace, and then passes the note to
 * `SharedCalendarSheet$open` together with the editing, base, draft, history and error holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedCalendarDrafts
import app.renvatia.ui.kit.ListRow

private class SharedCalendarSheet16Drafts(
  private val localDrafts: List<SharedCalendarDrafts.Draft>,
  private val selected: MutableState<Long?>,
  private val awaitingNote: MutableState<Long?>,
  private val context: Context,
  private val draft: MutableState<SharedCalendarApi.Slot?>,
  private val editing: MutableState<SharedCalendarMutationPlanner.Intent?>,
  private val seriesBase: MutableState<SharedCalendarApi.Slot?>,
  private val occurrenceBase: MutableState<SharedCalendarApi.Slot?>,
  private val latest: MutableState<SharedCalendarMutationLifecycle.HistoryState?>,
  private val history: MutableState<List<SharedCalendarAuditNarrative.Item>>,
  private val error: MutableState<String?>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    localDrafts.forEach { draft ->
        ListRow(
          title = draft.note.title.ifBlank { stringResource(R.string.mobile_csAddNote) },
          onClick = { selected.value = draft.note.spaceId
          TabRequests.calendarSpace.value = `SharedCalendarSheet$lambda$1`(selected)
          `SharedCalendarSheet$open`(editing,seriesBase,occurrenceBase,context,awaitingNote,this.draft,latest,history,error,draft.note) })
    }
  }
}
