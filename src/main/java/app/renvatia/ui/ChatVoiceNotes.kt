/*
 * The chat room's voice notes: an audio message's player (ChatAudio, seekOnTap) and the room's
 * hold-to-record button (VoiceButtonPressGesture, VoiceButtonDragWatcher, VoiceButtonDisposable)
 * with the recording's level monitor and its stop, which sends a finished note through the upload
 * queue (ChatAttachments) or deletes it.
 */
package app.renvatia.ui

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.renvatia.net.ChatApi
import app.renvatia.player.ChatAudio
import app.renvatia.work.ChatAttachments
import java.io.File
import kotlinx.coroutines.delay
import org.json.JSONObject

/** An audio message: play/pause, the progress line (a tap seeks while this note plays) and its time. */
@Composable
internal fun ChatVoiceNote(m: ChatApi.Message, mine: Boolean, modifier: Modifier) {
    val ctx = LocalContext.current
    val audio by ChatAudio.state.collectAsState()
    val mineNow = audio.key == m.id
    val ink = if (mine) C.onBlue else C.ink
    val fraction = if (mineNow && audio.durationMs > 0) (audio.positionMs.toFloat() / audio.durationMs).coerceIn(0f, 1f) else 0f
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
        IconButton({ ChatAudio.toggle(ctx, m.id, ChatAudio.source(m.file?.id, m.file?.url.orEmpty())) }, Modifier.size(32.dp).testTag("voice-play")) {
            Icon(if (mineNow && audio.playing) Ink.pause else Ink.play, null, tint = ink)
        }
        Box(Modifier.width(140.dp).height(24.dp).pointerInput(mineNow) { seekOnTap(mineNow, size.width.toFloat()) }, contentAlignment = Alignment.CenterStart) {
            Box(Modifier.fillMaxWidth().height(3.dp).background(ink.copy(alpha = 0.3f)))
            Box(Modifier.fillMaxWidth(fraction).height(3.dp).background(ink))
        }
        val ms = if (mineNow) audio.positionMs else m.file?.durationMs ?: m.meta.optLong("durationMs")
        Text("%d:%02d".format(ms / 60_000, ms / 1_000 % 60), color = ink, style = Txt.xs)
    }
}

/** Hold to record a voice note for [convId], release to send it, slide left to drop it; [levels] follow the mic meanwhile. */
@Composable
internal fun VoiceButton(convId: String, levels: SnapshotStateList<Float>, onRecording: (Boolean) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val owner = LocalLifecycleOwner.current
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    val fileState = remember { mutableStateOf<File?>(null) }
    val recorderState = remember { mutableStateOf<MediaRecorder?>(null) }
    val startedState = remember { mutableLongStateOf(0L) }
    val cancelledState = remember { mutableStateOf(false) }
    DisposableEffect(owner, convId) {
        // The app going to the background drops a recording in progress.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) stopVoiceRecording(onRecording, levels, ctx, convId, recorderState, startedState, fileState, false)
        }
        owner.lifecycle.addObserver(observer)
        VoiceButtonDisposable(owner, observer, onRecording, levels, ctx, convId, recorderState, startedState, fileState)
    }
    val recording = recorderState.value != null
    Box(
        Modifier.size(40.dp).background(if (recording) C.red else C.cardSoft, CircleShape).testTag("voice-record")
            .pointerInput(convId) {
                detectTapGestures(onPress = VoiceButtonPressGesture(ctx, permission, levels, onRecording, scope, fileState,
                    recorderState, startedState, cancelledState, convId))
            }
            .pointerInput(convId) { awaitPointerEventScope { with(VoiceButtonDragWatcher(recorderState, cancelledState)) { invoke() } } },
        contentAlignment = Alignment.Center,
    ) {
        Icon(Ink.mic, null, tint = if (recording) C.onBlue else C.ink)
    }
}

/** Samples the mic's level (0..1) every 100 ms while [mr] is the live recorder; the last 40 are kept. */
internal suspend fun monitorRecordingLevels(mr: MediaRecorder, levels: SnapshotStateList<Float>, recorderState: MutableState<MediaRecorder?>) {
    while (recorderState.value === mr) {
        levels.add(mr.maxAmplitude / 32_767f)
        if (levels.size > 40) levels.removeAt(0)
        delay(100)
    }
}

/**
 * Ends the live recording, if any: the recorder is stopped and released and the state cleared. With [send], a
 * recording that stopped cleanly with some audio goes to the room through the upload queue as an "audio" message
 * (its length in the meta); otherwise its file is deleted.
 */
internal fun stopVoiceRecording(
    onRecording: (Boolean) -> Unit,
    levels: SnapshotStateList<Float>,
    ctx: Context,
    convId: String,
    recorderState: MutableState<MediaRecorder?>,
    startedState: MutableLongState,
    fileState: MutableState<File?>,
    send: Boolean,
) {
    val mr = recorderState.value ?: return
    recorderState.value = null
    // stop() throws when no audio was captured yet (a hold let go at once).
    val stopped = runCatching { mr.stop() }.isSuccess
    mr.release()
    val file = fileState.value
    fileState.value = null
    val durationMs = System.currentTimeMillis() - startedState.longValue
    levels.clear()
    onRecording(false)
    if (file == null) return
    if (send && stopped && file.length() > 0) {
        ChatAttachments.enqueue(ctx, convId, listOf(Uri.fromFile(file)), "audio", JSONObject().put("durationMs", durationMs))
    } else file.delete()
}
