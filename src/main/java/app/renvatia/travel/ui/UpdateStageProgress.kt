/*
 * Applies one DownloadProgress update to the shared progress and error state. On an error it also
 * raises the caller's failed flag, so the caller can tell the stage failed.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.travel.util.DownloadProgress
import kotlin.jvm.internal.Ref

private suspend fun updateStageProgress(
    p: DownloadProgress,
    label: String,
    failed: Ref.BooleanRef,
    progress: MutableState<Float>,
    errorText: MutableState<String?>,
) {
    // A totalBytes of zero or less leaves the previous progress value unchanged and avoids
    // dividing by zero.
    if (p.totalBytes > 0) {
        // For example, 150 of 600 bytes gives 0.25, while 700 of 600 gives about 1.17, which
        // coerceIn clamps to 1.
        val frac = p.downloadedBytes.toFloat() / p.totalBytes
        progress.value = frac.coerceIn(0f, 1f)
    }
    if (p.error != null) {
        errorText.value = "$label failed: ${p.error}"
        failed.element = true
    }
}
