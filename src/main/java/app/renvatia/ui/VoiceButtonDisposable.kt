/*
 * Cleanup for the button's DisposableEffect. When the effect leaves composition, it detaches the
 * lifecycle observer from the owner and ends any recording through stopVoiceRecording. It passes
 * the same false flag that the press gesture passes for a cancelled or unreleased hold, so a
 * recording cut off by disposal is treated like a cancelled one.
 */
package app.renvatia.ui

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * The `DisposableEffect` cleanup of [VoiceButton], as an
 * **[androidx.compose.runtime.DisposableEffectResult]**. Holds the enclosing
 * `LifecycleOwner`/observer and the voice-recording state. [dispose] removes the lifecycle observer,
 * then stops the recording with `false` as the last argument of `stopVoiceRecording`.
 */
class VoiceButtonDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val onRecording: (Boolean) -> Unit,
    private val levels: SnapshotStateList<Float>,
    private val ctx: Context,
    private val convId: String,
    private val recorderState: MutableState<MediaRecorder?>,
    private val startedState: MutableLongState,
    private val fileState: MutableState<File?>,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first, so it is not left registered on the owner once the button
        // is gone.
        owner.lifecycle.removeObserver(observer)
        // The state holders passed here are the same ones the press gesture writes.
        stopVoiceRecording(onRecording, levels, ctx, convId, recorderState, startedState, fileState, false)
    }
}
