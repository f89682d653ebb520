/*
 * Renders one upload job as a row: a text column that takes the free width, then at most one
 * button that depends on the job state, then a cancel button that is always shown. The caller
 * supplies the state label and the progress percent, so this code only formats them. Each click
 * handler is a small function object kept by remember per scope, context and job, and it launches
 * its Uploads call in the caller's scope.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.renvatia.data.UploadJob

import kotlinx.coroutines.CoroutineScope

/** One upload row inside its section card: name, size and state line, a progress bar while running, and the action buttons. */
@Composable
internal fun ColumnScope.TransferRowContent(
    job: UploadJob,
    scope: CoroutineScope,
    context: Context,
    state: String,
    pct: Int,
    retryIcon: @Composable () -> Unit,
    pauseIcon: @Composable () -> Unit,
    cancelIcon: @Composable () -> Unit,
) {
    // The weight(1f) column takes whatever width the buttons leave. Its second line joins size and
    // state, adds a location marker only when gpsLat is set, and turns red for failed jobs.
    Row(
        Modifier.padding(horizontal = S.md, vertical = S.sm),
        Arrangement.spacedBy(S.sm),
        Alignment.CenterVertically,
        content = {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        job.name, style = Txt.sm, maxLines = 1, color = C.ink, modifier = Modifier,
                    )
                    Text(
                        "${humanBytes(job.size)} · $state${if (job.gpsLat != null) " · \uD83D\uDCCD" else ""}", style = Txt.xs, maxLines = 1, color = if (job.state == "failed") C.redText else C.muted, modifier = Modifier,
                    )
                    if (job.state == "running") {
                        Box(
                            Modifier.fillMaxWidth().padding(top = S.xs).height(4.dp).clip(Radii.pill).background(C.border),
                        ) {
                            // The inner bar's width is pct/100 of the track, so pct 40 fills 0.4
                            // of it, and the bar only exists while the job is running.
                            Box(
                                Modifier.fillMaxWidth((pct / 100f)).height(4.dp).background(C.blue),
                            )
                        }
                    }
                },
            )
            when (job.state) {
                "failed", "paused" -> {
                    // Failed and paused jobs both get retry, and a new RetryAction is built only
                    // when scope, context or job changes.
                    val onRetry = remember(scope, context, job) { RetryAction(scope, context, job) }
                    IconButton(onRetry) { retryIcon() }
                }
                "queued", "waiting", "running" -> {
                    // Queued, waiting and running jobs get pause, and any other state shows only
                    // the cancel button.
                    val onPause = remember(scope, context, job) { PauseAction(scope, context, job) }
                    IconButton(onPause) { pauseIcon() }
                }
                else -> {
                }
            }
            val onCancel = remember(scope, context, job) { CancelAction(scope, context, job) }
            IconButton(onCancel) { cancelIcon() }
        },
    )
}
