/*
 * Renders the upload queue as a scrolling list. Content hosts a LazyColumn whose rows come from
 * queueItems, which reads the shared job State, derives a percentage and localized status per job,
 * and passes both to TransfersItemDetail inside a SectionCard.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.data.UploadJob
import app.renvatia.ui.kit.SectionCard

import kotlinx.coroutines.CoroutineScope

/**
 * The transfers sheet's queue pane — lays out the upload-queue LazyColumn from a
 * snapshot of the upload jobs, one card per job (the row content is in [TransfersItemDetail]).
 */
internal class TransfersSheetQueue(
    private val jobs: State<List<UploadJob>>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val ctx: android.content.Context,
) {
    // -- Queue: upload jobs ------------------------------------------------------------
    @Composable
    fun ColumnScope.Content() {
        // weight(1f) gives the list the column's leftover height, so it scrolls instead of pushing
        // sibling content away.
        LazyColumn(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(S.xs),
        ) { queueItems(jobs, scope, ctx) }
    }

    private fun LazyListScope.queueItems(state: State<List<UploadJob>>, scope: CoroutineScope, ctx: android.content.Context) {
        val q = state.value
        // Keying by job id keeps row state across reorders; ids must be unique, as duplicate keys
        // make LazyColumn throw.
        items(q.size, key = { q[it].id }) { i ->
            val j = q[i]
            // A zero-size job shows 0 to avoid division by zero, and clamping turns 150 sent of
            // 100 into 100.
            val pct = if (j.size > 0) (j.sent * 100 / j.size).toInt().coerceIn(0, 100) else 0
            // Unrecognized states fall back to the queued label.
            val status = when (j.state) {
                "running" -> "$pct%"
                "paused" -> stringResource(R.string.mobile_filesPaused)
                "waiting" -> stringResource(R.string.mobile_filesWaitingNetwork)
                "failed" -> stringResource(R.string.mobile_filesFailed) + " · " + (j.error ?: "")
                "done" -> stringResource(R.string.mobile_filesDone)
                else -> stringResource(R.string.mobile_filesQueued)
            }
            SectionCard { TransfersItemDetail(j, scope, ctx, status, pct) }
        }
    }
}
