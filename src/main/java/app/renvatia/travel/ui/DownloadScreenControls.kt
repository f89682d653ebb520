/*
 * Shows the download section's progress bar, percentage, status and error messages, and the start
 * button, all driven by MutableState holders that the caller owns. Reading each holder's value
 * here subscribes this composable to it, so any change to these states recomposes the section.
 * While isDownloading is true, the bar is visible and the button is hidden. When nothing is
 * running and allDone is false, the button appears and hands every state holder to startDownload
 * in coroutineScope.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renvatia.travel.util.DataDownloadManager
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.DownloadScreenControls(
    context: Context,
    coroutineScope: CoroutineScope,
    isDownloading: MutableState<Boolean>,
    progress: MutableState<Float>,
    statusText: MutableState<String>,
    errorText: MutableState<String?>,
    allDone: MutableState<Boolean>,
    hasMap: MutableState<Boolean>,
    hasContours: MutableState<Boolean>,
    missingSegments: MutableState<List<String>>,
    hasSrtm: MutableState<Boolean>,
) {
    Spacer(Modifier.height(8.dp))

    // Progress bar
    if (isDownloading.value) {
        LinearProgressIndicator(
            progress = { progress.value },
            modifier = Modifier.fillMaxWidth()
        )
        // The fraction is scaled and truncated toward zero, so a progress of 0.456 shows "45%".
        Text(
            "${(progress.value * 100).toInt()}%",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }

    // An empty statusText hides this line rather than leaving a blank Text.
    if (statusText.value.isNotEmpty()) {
        Text(
            statusText.value,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Error display
    errorText.value?.let { err ->
        Text(
            "$err\n(tap download again to resume)",
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    Spacer(Modifier.height(8.dp))

    // The button and hint show only when nothing is running and not every dataset is present, so a
    // second download cannot be started from here while one is in progress.
    if (!allDone.value && !isDownloading.value) {
        // This is queried again on every recomposition of this branch.
        val sizeLabel = DataDownloadManager.getDownloadSizeEstimate(context)
        // remember is keyed on coroutineScope and context only, so the click lambda keeps its
        // identity across recompositions; the state holders are captured when the lambda is
        // created and are not part of the key.
        val onStart = remember(coroutineScope, context) {
            {
                startDownload(
                    coroutineScope = coroutineScope,
                    isDownloading = isDownloading,
                    errorText = errorText,
                    progress = progress,
                    context = context,
                    statusText = statusText,
                    hasMap = hasMap,
                    hasContours = hasContours,
                    missingSegments = missingSegments,
                    hasSrtm = hasSrtm,
                    allDone = allDone,
                )
            }
        }
        Button(
            onClick = onStart,
            modifier = Modifier.fillMaxWidth()
        ) {
            DownloadSizeLabel(sizeLabel)
        }
        Text(
            "Internet required · downloads can resume\nKeep this screen open until finished",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
