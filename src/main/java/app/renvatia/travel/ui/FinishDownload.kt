/*
 * Ends a download run by clearing isDownloading and calling refreshState, which receives all the
 * dataset flags and allDone. It then sets the completion message, or clears the status text.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun finishDownload(
    context: Context,
    isDownloading: MutableState<Boolean>,
    hasMap: MutableState<Boolean>,
    hasContours: MutableState<Boolean>,
    missingSegments: MutableState<List<String>>,
    hasSrtm: MutableState<Boolean>,
    allDone: MutableState<Boolean>,
    statusText: MutableState<String>,
) {
    isDownloading.value = false
    refreshState(context, hasMap, hasContours, missingSegments, hasSrtm, allDone)
    // allDone is read only after refreshState has run, so the message depends on the value left
    // after that call.
    statusText.value = if (allDone.value) {
        "All downloads complete — restart the app to use the full map"
    } else {
        ""
    }
}
