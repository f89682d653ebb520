/*
 * Watches every pointer event on the button for as long as its pointer-input block runs, and only
 * ever sets the shared cancelled flag, never clears it.
 */
package app.renvatia.ui

import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * The "slide left to cancel" drag detector of [VoiceButton], as a named
 * **`suspend AwaitPointerEventScope.invoke()`** (the scope restricts suspension, so a member extension): loop on `awaitPointerEvent()`, and mark
 * the hold cancelled once the first contact has dragged far left past the button (`x < -2.5w`)
 * while a recording is live.
 */
internal class VoiceButtonDragWatcher(
    private val recorderState: MutableState<MediaRecorder?>,
    private val cancelledState: MutableState<Boolean>,
) {

    suspend operator fun AwaitPointerEventScope.invoke() {
        while (true) {
            val ev = awaitPointerEvent()
            // Events with no pointer changes are skipped.
            val c = ev.changes.firstOrNull() ?: continue
            // Positions are relative to the button, so the limit is a multiple of its width; a 48
            // px wide button cancels once x < −120 px. The recorder check ignores drags when
            // nothing is recording.
            if (recorderState.value != null && c.position.x < -size.width * 2.5f) cancelledState.value = true
        }
    }
}
