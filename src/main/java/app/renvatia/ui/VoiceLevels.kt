/*
 * Records recorder peak levels every 100 ms into a list until the shared state holds another
 * recorder.
 */
package app.renvatia.ui

import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.pollAmplitudes(
    recorder: MediaRecorder,
    levels: SnapshotStateList<Float>,
    recorderState: MutableState<MediaRecorder?>
) {
    while (recorderState.value === recorder) {
        // A failing read adds 0 rather than ending the loop.
        val amplitude = runCatching { recorder.maxAmplitude.toFloat() }.getOrDefault(0f)
        levels += amplitude
        delay(100L)
    }
}
