/*
 * Renders one upload row by deriving a progress percentage and status label from the indexed job,
 * then passing both to TransfersSheetCard inside a SectionCard.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.data.UploadJob
import app.renvatia.ui.kit.SectionCard

import kotlinx.coroutines.CoroutineScope

@Composable fun LazyItemScope.TransfersItem(items: List<UploadJob>, i: Int, scope: CoroutineScope, ctx: Context) {
    val j = items[i]
    // A size of zero or less gives 0; for example, sent 50 of size 200 gives 25, and sent above
    // size clamps to 100.
    val pct = if (j.size > 0) ((j.sent * 100) / j.size).toInt().coerceIn(0, 100) else 0
    // Unknown states fall back to the queued label, and failed appends the error text, or nothing
    // when it is null.
    val stat = when (j.state) {
        "running" -> "$pct%"
        "done" -> stringResource(R.string.mobile_filesDone); "paused" -> stringResource(R.string.mobile_filesPaused)
        "waiting" -> stringResource(R.string.mobile_filesWaitingNetwork); "failed" -> stringResource(R.string.mobile_filesFailed) + " · " + (j.error ?: "")
        else -> stringResource(R.string.mobile_filesQueued)
    }
    SectionCard { TransfersSheetCard(j, scope, ctx, stat, pct) }
}
