/*
 * Records a voice note while the button is held. It checks the mic permission, creates a
 * timestamped m4a file under the cache folder and starts a configured MediaRecorder. It then
 * writes the file, the recorder and the start time into the shared state holders, and launches
 * level monitoring in the outer coroutine scope. It suspends until the pointer lifts or the
 * gesture is cancelled. The cancelled flag, which the drag watcher may set meanwhile, decides the
 * final flag passed to stopVoiceRecording.
 */
package app.renvatia.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "hold to record" press gesture of [VoiceButton], as a named
 * **`SuspendFunction2<in PressGestureScope, in Offset, out Unit>`**: request `RECORD_AUDIO` when it
 * is not granted, start a `MediaRecorder` (voice-note codec settings), monitor the levels while the
 * recording runs, then await the release and stop the recording.
 *
 * The recording state is passed in as the button's `State` holders and read/written through `.value`.
 */
internal class VoiceButtonPressGesture(
    private val ctx: Context,
    private val permission: ManagedActivityResultLauncher<String, Boolean>,
    private val levels: SnapshotStateList<Float>,
    private val onRecording: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val fileState: MutableState<File?>,
    private val recorderState: MutableState<MediaRecorder?>,
    private val startedState: MutableLongState,
    private val cancelledState: MutableState<Boolean>,
    private val convId: String,
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        // Ask for the mic permission if it is missing; the gesture ends here if not granted.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // launch returns at once and the grant arrives later through the launcher's callback,
            // so this press never records even when the user allows the mic.
            permission.launch(Manifest.permission.RECORD_AUDIO); return
        }
        val dir = File(ctx.cacheDir, "voice").apply { mkdirs() }
        // The millisecond timestamp gives each press its own file name.
        val file = File(dir, "voice-${System.currentTimeMillis()}.m4a")
        // API 31 and later take the Context constructor; older devices use the deprecated no-arg
        // one.
        val mr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(ctx)
        else @Suppress("DEPRECATION") MediaRecorder()
        // MediaRecorder needs the source, then the output format, then the encoder, all before
        // prepare; another order throws IllegalStateException.
        mr.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
        mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // At 64 kbps mono AAC, one minute of recording is about 64000 / 8 × 60 = 480,000 bytes.
        mr.setAudioEncodingBitRate(64_000)
        mr.setAudioSamplingRate(44_100)
        mr.setAudioChannels(1)
        mr.setOutputFile(file.absolutePath)
        try {
            mr.prepare(); mr.start()
        } catch (_: Throwable) {
            // A failed prepare or start releases the recorder and deletes the empty file before
            // any state is written, so no recording ever appears live.
            mr.release(); file.delete(); return
        }
        fileState.value = file
        recorderState.value = mr
        startedState.longValue = System.currentTimeMillis()
        // The flag is reset so that a slide-cancel from an earlier hold cannot discard this one.
        levels.clear(); cancelledState.value = false
        onRecording(true)
        coroutineScope.launch { monitorRecordingLevels(mr, levels, recorderState) }
        // tryAwaitRelease gives true for a normal lift and false when the press gesture is
        // cancelled.
        val released = scope.tryAwaitRelease()
        // The final flag is true only for a normal release without a slide-cancel.
        stopVoiceRecording(onRecording, levels, ctx, convId, recorderState, startedState, fileState, released && !cancelledState.value)
    }
}
