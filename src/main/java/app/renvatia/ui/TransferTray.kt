/*
 * Shows upload progress from the user's job list in the upload database and tells callers when
 * uploads finish. TransferTray sorts the jobs into the first running job, the queued or waiting
 * count and the failed jobs. UploadsDoneEffect watches the same query and calls back only when the
 * done count rises above its first value.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads
import kotlinx.coroutines.launch

/** Upload visibility. Renders nothing when idle; while bytes move it shows
 *  the live job (name + %) and the queue depth, failures surface
 *  tap-to-retry. */
@Composable
fun TransferTray() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The flow is built once by remember, so recomposition keeps the same query; the empty initial
    // list makes the tray render nothing until data arrives.
    val jobs by remember { UploadDatabase.get(context).jobs().all(app.renvatia.net.RenvaTiaAuth.userId(context).orEmpty(), app.renvatia.net.AdultApi.unlocked) }.collectAsState(emptyList())
    val running = jobs.firstOrNull { it.state == "running" }
    // Jobs in "waiting" state count toward the queue depth alongside "queued" ones.
    val queued = jobs.count { it.state == "queued" || it.state == "waiting" }
    val failed = jobs.filter { it.state == "failed" }
    if (running == null && queued == 0 && failed.isEmpty()) return

    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.lg, vertical = S.xs),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        running?.let { job ->
            val pct = if (job.size > 0) (job.sent * 100 / job.size).toInt().coerceIn(0, 100) else 0
            Text(stringResource(R.string.mobile_uploading, job.name, pct.toString()), color = C.ink, style = Txt.xs)
            Box(Modifier.fillMaxWidth().height(4.dp).clip(Radii.pill).background(C.border)) {
                // The fill width is the percentage as a fraction of the track, so 25 fills a
                // quarter.
                Box(Modifier.fillMaxWidth(pct / 100f).height(4.dp).background(C.blue))
            }
        }
        if (queued > 0) Text(stringResource(R.string.mobile_queued, queued.toString()), color = C.muted, style = Txt.xs)
        // At most three failed jobs are listed; tapping one launches the retry in the composable's
        // own coroutine scope.
        failed.take(3).forEach { f ->
            Text("✕ ${f.name} · ${f.error ?: "failed"} · ${stringResource(R.string.mobile_retry)}",
                style = Txt.xs, color = C.redText,
                modifier = Modifier.clickable { scope.launch { Uploads.retry(context, f.id) } })
        }
    }
}

/** Fires [onDone] when an upload finishes. Fires on "a job completed
 *  now", tracked by the done-count delta, so the count present when the
 *  effect first runs doesn't trigger it. */
@Composable
fun UploadsDoneEffect(onDone: () -> Unit) {
    val context = LocalContext.current
    // Starting from null rather than an empty list keeps a zero baseline from being recorded
    // before the real list loads.
    val jobs by remember { UploadDatabase.get(context).jobs().all(app.renvatia.net.RenvaTiaAuth.userId(context).orEmpty(), app.renvatia.net.AdultApi.unlocked) }.collectAsState(null as List<UploadJob>?)
    // A value of -1 means no baseline has been taken yet.
    val seen = remember { mutableStateOf(-1) }
    val done = jobs?.count { it.state == "done" }
    LaunchedEffect(done) {
        if (done == null) return@LaunchedEffect
        // Example: baseline 3, then 4 fires onDone; a drop to 2 fires nothing but lowers the
        // baseline.
        if (seen.value >= 0 && done > seen.value) onDone()
        seen.value = done
    }
}
