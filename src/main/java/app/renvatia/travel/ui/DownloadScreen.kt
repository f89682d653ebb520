/*
 * Shows which offline data sets are already on the device (map tiles, contour lines, routing
 * segments and SRTM elevation) and downloads the missing ones. The four presence flags are read
 * from DataDownloadManager when the screen is first composed, and refreshState reads them again
 * once a run ends. The download button starts an IO coroutine that copies the embedded segments,
 * then passes each incomplete stage to stage(), which collects its progress flow and writes
 * status, progress and error back on the main thread. A failed stage stops the stages after it,
 * and formatBytes renders the estimated remaining size.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renvatia.travel.util.DataDownloadManager
import app.renvatia.travel.util.DownloadProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.ranges.coerceIn

/** Downloads the Thailand+Laos map, contour lines, routing segments and terrain elevation data. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // This scope is tied to the composition, so leaving the screen cancels a running download
    // coroutine, which is why the footer asks the user to keep the screen open.
    val scope = rememberCoroutineScope()

    var isDownloading by remember { mutableStateOf(false) }
    var progress by remember { mutableStateOf(0f) }
    var status by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // remember evaluates these disk checks only on first composition; later recompositions keep
    // the stored values until refreshState overwrites them.
    var hasMap by remember { mutableStateOf(DataDownloadManager.hasMbtiles(context)) }
    var hasContours by remember { mutableStateOf(DataDownloadManager.hasContours(context)) }
    var missingSegments by remember { mutableStateOf(DataDownloadManager.getMissingSegments(context)) }
    var hasSrtm by remember { mutableStateOf(DataDownloadManager.hasSrtm(context)) }
    // allDone is stored rather than derived, so it goes stale unless it is recomputed whenever the
    // four flags change.
    var allDone by remember { mutableStateOf(hasMap && hasContours && missingSegments.isEmpty() && hasSrtm) }

    // The four flags must be assigned before allDone, because allDone reads the freshly updated
    // values.
    fun refreshState() {
        hasMap = DataDownloadManager.hasMbtiles(context)
        hasContours = DataDownloadManager.hasContours(context)
        missingSegments = DataDownloadManager.getMissingSegments(context)
        hasSrtm = DataDownloadManager.hasSrtm(context)
        allDone = hasMap && hasContours && missingSegments.isEmpty() && hasSrtm
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Offline Maps") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f),
                ),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                "Thailand + Laos · fully offline",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
            )
            // The sizes in these labels are fixed text, not measured; only the check mark reflects
            // what is on disk.
            DataRow(Icons.Filled.Map, "Map (563 MB)", hasMap)
            DataRow(Icons.Filled.Terrain, "Contour lines (88 MB)", hasContours)
            // Routing counts as complete only when no entry of REQUIRED_SEGMENTS is missing.
            DataRow(Icons.Filled.Route, "Routing data ${DataDownloadManager.REQUIRED_SEGMENTS.size} files (~350 MB)", missingSegments.isEmpty())
            DataRow(Icons.Filled.Height, "Terrain elevation SRTM (~485 MB)", hasSrtm)
            Spacer(Modifier.height(8.dp))

            if (isDownloading) {
                // progress is a fraction from 0 to 1, so 0.473 shows as 47% after toInt
                // truncation.
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                Text(
                    "${(progress * 100).toInt()}%",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (status.isNotEmpty()) {
                Text(status, style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
            }
            // The error stays visible after the run ends and is cleared only when the button is
            // tapped again.
            error?.let {
                Text("$it\n(tap download again to resume)", style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(8.dp))

            // Hiding the button during a run keeps a second coroutine from starting in parallel.
            if (!allDone && !isDownloading) {
                // The estimate is queried again on every recomposition of this branch, so it
                // shrinks as data arrives.
                val remainingSize = DataDownloadManager.getDownloadSizeEstimate(context)
                Button(
                    onClick = {
                        isDownloading = true
                        error = null
                        progress = 0f
                        scope.launch(Dispatchers.IO) {
                            // Copy the embedded routing segments first.
                            DataDownloadManager.copyEmbeddedSegments(context)
                            // Run each stage that's still incomplete; a failed stage stops the ones after it.
                            var ok = true
                            // Each stage checks the disk again instead of using the UI flags, so
                            // segments written by copyEmbeddedSegments just above are counted
                            // before a routing download is attempted.
                            if (DataDownloadManager.hasMbtiles(context).not()) {
                                ok = stage(setStatus = { status = it }, setProgress = { progress = it },
                                    setError = { error = it }, label = "Downloading Thailand+Laos map…") {
                                    DataDownloadManager.downloadMbtiles(context)
                                }
                            }
                            if (ok && DataDownloadManager.hasContours(context).not()) {
                                ok = stage(setStatus = { status = it }, setProgress = { progress = it },
                                    setError = { error = it }, label = "Downloading contour lines…") {
                                    DataDownloadManager.downloadContours(context)
                                }
                            }
                            if (ok && DataDownloadManager.getMissingSegments(context).isNotEmpty()) {
                                ok = stage(setStatus = { status = it }, setProgress = { progress = it },
                                    setError = { error = it }, label = "Downloading routing data…") {
                                    DataDownloadManager.downloadSegments(context)
                                }
                            }
                            if (ok && DataDownloadManager.hasSrtm(context).not()) {
                                // The result is not kept because no stage follows this one.
                                stage(setStatus = { status = it }, setProgress = { progress = it },
                                    setError = { error = it }, label = "Downloading terrain elevation…") {
                                    DataDownloadManager.downloadSrtm(context)
                                }
                            }
                            // Compose state is written on Main, and refreshState runs before
                            // status so that allDone is current when the message is chosen.
                            withContext(Dispatchers.Main) {
                                isDownloading = false
                                refreshState()
                                // On an incomplete run the status is blanked, and any error text
                                // from the failed stage remains.
                                status = if (allDone) "All downloads complete — restart the app to use the full map" else ""
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Icon(Icons.Filled.CloudDownload, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Download (${formatBytes(remainingSize)})")
                }
                Text(
                    "Internet required · downloads can resume\nKeep this screen open until finished",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws one data-set line, with the label weighted to fill the row so the check mark, shown only
 * when done, sits at the right edge.
 */
@Composable
private fun DataRow(icon: ImageVector, label: String, done: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.primary)
        Text(label, style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
        if (done) Icon(Icons.Filled.Check, contentDescription = "Complete",
            modifier = Modifier.size(24.dp), tint = Color(0xFF43A047))
    }
}

/** Collects one download [flow], reporting progress/errors; returns true when it finishes cleanly. */
private suspend fun stage(
    setStatus: (String) -> Unit,
    setProgress: (Float) -> Unit,
    setError: (String?) -> Unit,
    label: String,
    flow: () -> Flow<DownloadProgress>,
): Boolean {
    // Resetting status and progress before collecting keeps the previous stage's 100% from
    // carrying over.
    withContext(Dispatchers.Main) { setStatus(label); setProgress(0f) }
    var failed = false
    // collectLatest cancels the block for an older item when a newer one arrives, so some progress
    // updates can be skipped; failed is set before the context switch, so an error is recorded
    // even if the block is cancelled.
    flow().collectLatest { p ->
        if (p.error != null) failed = true
        // Error items run their UI update as NonCancellable so the failure message is still
        // written when a later emission cancels this block.
        withContext(if (p.error != null) Dispatchers.Main + NonCancellable else Dispatchers.Main) {
            // For example, 250000000 of 500000000 bytes gives 0.5; a totalBytes of zero or below
            // skips the update and avoids dividing by zero, and coerceIn clamps an overshoot to 1.
            if (p.totalBytes > 0) setProgress((p.downloadedBytes.toFloat() / p.totalBytes).coerceIn(0f, 1f))
            p.error?.let { setError("$label failed: $it"); failed = true }
        }
    }
    // Returns true only when no emitted item carried an error.
    return !failed
}

/**
 * Uses decimal units, so 563000000 gives "563.0 MB", 1234567890 gives "1.2 GB", and values under
 * 1000 are shown as raw bytes.
 */
private fun formatBytes(bytes: Long): String {
    // The pattern keeps exactly one fractional digit, with the decimal separator taken from the
    // default locale.
    val f = java.text.DecimalFormat("0.0")
    return when {
        bytes >= 1_000_000_000 -> "${f.format(bytes / 1_000_000_000.0)} GB"
        bytes >= 1_000_000 -> "${f.format(bytes / 1_000_000.0)} MB"
        bytes >= 1_000 -> "${f.format(bytes / 1_000.0)} KB"
        else -> "$bytes B"
    }
}
