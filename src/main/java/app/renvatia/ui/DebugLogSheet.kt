/*
 * Builds a diagnostics bottom sheet from three sources: the live log lines from LogBus, the upload
 * jobs queried from UploadDatabase, and a stored crash file. Lines and jobs are collected as
 * Compose state, so the sheet recomposes whenever either emits. The crash text is read once when
 * the sheet is first composed. Copy and Send both call dump at click time, so the shared text
 * matches what is currently collected.
 */
package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.renvatia.LogBus
import app.renvatia.LogLine
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.ui.kit.SecondaryButton
import androidx.compose.material3.ExperimentalMaterial3Api
import java.io.File

// Switch for showing the debug/log surface.
const val SHOW_DEBUG_LOG = true

// Shipping diagnostics: the in-memory log, the upload queue,
// and the last crash - with Copy / Send so a report arrives with evidence.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DebugLogSheet(version: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val lines by LogBus.lines.collectAsState()
    // remember keeps one query Flow for the life of the sheet; without it every recomposition
    // would build a new query and restart collection. Until the first emission the list is empty,
    // so the uploads section stays hidden.
    val jobs by remember { UploadDatabase.get(context).jobs().all(app.renvatia.net.RenvaTiaAuth.userId(context).orEmpty(), app.renvatia.net.AdultApi.unlocked) }.collectAsState(initial = emptyList())
    // Read once and capped at 4000 characters; if the file is absent this is null, which hides the
    // crash section and leaves the crash block out of dump.
    val crash = remember {
        File(context.filesDir, "crash.log").takeIf { it.exists() }?.readText()?.take(4000)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.92f)
                .padding(horizontal = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                Text("v$version · log", style = Txt.h3, color = C.ink, modifier = Modifier.weight(1f))
                // Puts the full dump on the clipboard as plain text.
                SecondaryButton("Copy", onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("1ife log", dump(version, crash, jobs, lines)))
                })
                // Wraps ACTION_SEND in a chooser, so the user picks the receiving app every time.
                SecondaryButton("Send", onClick = {
                    context.startActivity(Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, dump(version, crash, jobs, lines)),
                        "1ife log",
                    ))
                })
            }
            if (jobs.isNotEmpty()) {
                Text("uploads", style = Txt.label, color = C.muted)
                // At most eight jobs are shown here, while dump writes every job; for example, a
                // failed job with 3/10 sent, 2 tries and error "timeout" renders as "failed · name
                // · 3/10 · tries 2 · timeout" in red.
                jobs.take(8).forEach { job ->
                    Text(
                        "${job.state} · ${job.name} · ${job.sent}/${job.size} · tries ${job.tries}${job.error?.let { " · $it" } ?: ""}",
                        style = Txt.mono,
                        color = if (job.state == "failed") C.redText else C.ink,
                    )
                }
            }
            crash?.let {
                Text("crash.log", style = Txt.label, color = C.redText)
                // Only the first 600 of the up to 4000 stored characters are shown; the copied or
                // sent text carries all of them.
                Text(it.take(600), style = Txt.mono, color = C.redText)
            }
            Text("log", style = Txt.label, color = C.muted)
            // weight(1f) gives the list whatever height is left below the header, so the buttons
            // stay visible while the log scrolls.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // asReversed puts the last element of lines at the top of the list.
                items(lines.asReversed()) { line ->
                    Text(
                        "${line.time} ${line.tag} ${line.msg}",
                        style = Txt.mono,
                        color = if (line.tag == "ERR" || line.tag == "CRASH") C.redText else C.ink,
                    )
                }
            }
        }
    }
}

/**
 * Writes the header, uploads, crash and log sections in that order, with the log lines in their
 * original order rather than reversed as on screen.
 */
private fun dump(
    version: String,
    crash: String?,
    jobs: List<UploadJob>,
    lines: List<LogLine>,
): String = buildString {
    appendLine("1ife v$version · ${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}")
    appendLine("--- uploads")
    jobs.forEach { j ->
        appendLine("${j.state} ${j.name} ${j.sent}/${j.size} tries=${j.tries} session=${j.sessionId ?: "-"} ${j.error ?: ""}")
    }
    crash?.let {
        appendLine("--- crash.log")
        appendLine(it)
    }
    appendLine("--- log")
    lines.forEach { appendLine("${it.time} ${it.tag} ${it.msg}") }
}
