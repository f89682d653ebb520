/*
 * Runs the data download sequence: it copies embedded segments, then downloads each missing
 * dataset in a fixed order (map, contours, routing segments, elevation), skips the rest after the
 * first failed stage, and finally calls finishDownload on the main thread. Each stage updates the
 * label and progress on Main, then collects its download flow. The progress handler reports into a
 * shared flag that decides whether the chain goes on.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.travel.util.DataDownloadManager
import app.renvatia.travel.util.DownloadProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun startDownload(
    context: Context,
    statusText: MutableState<String>,
    progress: MutableState<Float>,
    errorText: MutableState<String?>,
    isDownloading: MutableState<Boolean>,
    hasMap: MutableState<Boolean>,
    hasContours: MutableState<Boolean>,
    missingSegments: MutableState<List<String>>,
    hasSrtm: MutableState<Boolean>,
    allDone: MutableState<Boolean>,
) {
    // Copy embedded segments first — no download needed
    DataDownloadManager.copyEmbeddedSegments(context)

    // Stays true only while every stage that ran succeeded; a false here skips all later stages.
    var success = true

    if (!DataDownloadManager.hasMbtiles(context)) {
        success = stage(statusText, progress, errorText, "Downloading Thailand+Laos map…") {
            DataDownloadManager.downloadMbtiles(context)
        }
    }
    if (success && !DataDownloadManager.hasContours(context)) {
        success = stage(statusText, progress, errorText, "Downloading contour lines…") {
            DataDownloadManager.downloadContours(context)
        }
    }
    // This check runs after the embedded copy above.
    if (success && DataDownloadManager.getMissingSegments(context).isNotEmpty()) {
        success = stage(statusText, progress, errorText, "Downloading routing data…") {
            DataDownloadManager.downloadSegments(context)
        }
    }
    if (success && !DataDownloadManager.hasSrtm(context)) {
        success = stage(statusText, progress, errorText, "Downloading terrain elevation…") {
            DataDownloadManager.downloadSrtm(context)
        }
    }

    // Runs even after a failed stage, so the UI state is always refreshed.
    withContext(Dispatchers.Main) {
        finishDownload(isDownloading, context, hasMap, hasContours, missingSegments, hasSrtm, allDone, statusText)
    }
}

private suspend fun stage(
    statusText: MutableState<String>,
    progress: MutableState<Float>,
    errorText: MutableState<String?>,
    label: String,
    startFlow: () -> Flow<DownloadProgress>,
): Boolean {
    // Resets the bar to zero before the flow emits, so a stage never starts from the previous
    // stage's value.
    withContext(Dispatchers.Main) {
        statusText.value = label
        progress.value = 0f
    }
    // Set by the progress handler when the stage fails
    val failed = Ref.BooleanRef()
    // Suspends until the flow completes; each value is handed to the handler on Main.
    startFlow().collectLatest { p ->
        withContext(Dispatchers.Main) {
            handleDownloadProgress(p, label, failed, progress, errorText)
        }
    }
    // A stage counts as a success unless the handler marked it failed.
    return !failed.element
}
