/*
 * Helpers for showing a call's duration and for reading SDP text from signalling JSON, and the
 * call manager.
 */
package app.renvatia.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.renvatia.chat.ChatHub
import app.renvatia.stub.android.CallMediaStandIn
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * From one hour up the format is h:mm:ss, otherwise m:ss: 3725 gives 1:02:05 and 125 gives 2:05.
 */
fun callClock(s: Long) = if (s >= 3600)
    "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
else "%d:%02d".format(s / 60, s % 60)

// The sdp field is either a nested object carrying its own sdp string, or a plain value.
private fun sdpOf(j: JSONObject): String =
    when (val v = j.opt("sdp")) {
        is JSONObject -> v.optString("sdp")
        null -> ""
        else -> v.toString()
    }

/**
 * One call at a time: an invite rings the room's other members over the chat socket ("call.*"
 * frames), an answer makes it active, either side's end or decline finishes it. The call's media
 * (WebRTC) is the plain stand-in CallMediaStandIn.
 */
object CallManager {
    enum class Phase { Idle, Outgoing, Incoming, Active }

    data class State(val callId: String? = null, val conversationId: String? = null, val phase: Phase = Phase.Idle,
                     val video: Boolean = false, val camera: Boolean = false, val speaker: Boolean = false,
                     val from: String? = null, val startedAt: Long? = null, val quality: String? = null)

    internal val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state
    /** One at a time, so socket frames and the screen's taps change the call in turn. */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    private var app: Context? = null

    /** Set by CallWiring. */
    var onRing: ((Context, String) -> Unit)? = null
    var onActive: ((Context, String) -> Unit)? = null
    var onEnded: ((Context, String) -> Unit)? = null

    fun current(callId: String) = _state.value.callId == callId

    /** Rings the other members of [conversationId]. */
    fun start(ctx: Context, conversationId: String, video: Boolean) {
        app = ctx.applicationContext
        scope.launch {
            if (_state.value.phase != Phase.Idle) return@launch
            val callId = UUID.randomUUID().toString()
            _state.value = State(callId, conversationId, Phase.Outgoing, video, camera = video)
            startCall(video, callId, conversationId)
        }
    }

    /** Answers the ringing call. */
    fun accept() {
        scope.launch {
            val s = _state.value
            val callId = s.callId ?: return@launch
            if (s.phase != Phase.Incoming || !prepareMedia(s.video, callId)) return@launch
            if (ChatHub.signal(JSONObject().put("t", "call.accept").put("callId", callId).put("to", s.from))) active(callId)
            else fail(callId)
        }
    }

    /** Ends, cancels or declines the call in progress and tells the other side. */
    fun hangUp() {
        scope.launch { _state.value.callId?.let { fail(it) } }
    }

    /** Opens the call's media; without the microphone (and camera for video) permission the call ends. */
    internal fun prepareMedia(video: Boolean, callId: String): Boolean {
        val ctx = app
        val needed = listOfNotNull(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA.takeIf { video })
        if (ctx == null || !current(callId) ||
            needed.any { ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED }) {
            fail(callId)
            return false
        }
        CallMediaStandIn.open(video)
        return true
    }

    internal fun fail(callId: String) = end(callId, true)

    private fun end(callId: String, tell: Boolean) {
        if (!current(callId)) return
        if (tell) ChatHub.signal(JSONObject().put("t", if (_state.value.phase == Phase.Incoming) "call.decline" else "call.end")
            .put("callId", callId))
        CallMediaStandIn.close()
        _state.value = State()
        app?.let { onEnded?.invoke(it, callId) }
    }

    private fun active(callId: String) {
        _state.value = _state.value.copy(phase = Phase.Active, startedAt = System.currentTimeMillis())
        app?.let { onActive?.invoke(it, callId) }
    }

    /** Call signalling from the chat socket ("call.*" frames, marked with their sender). */
    fun handle(ctx: Context, frame: JSONObject) {
        scope.launch {
            app = ctx.applicationContext
            val callId = frame.optString("callId")
            val s = _state.value
            when (frame.optString("t")) {
                // A second call while one is on is declined.
                "call.invite" -> if (s.phase == Phase.Idle) {
                    _state.value = State(callId, frame.optString("conversationId"), Phase.Incoming,
                        frame.optString("kind") == "video", from = frame.optString("from"))
                    onRing?.invoke(ctx, callId)
                } else ChatHub.signal(JSONObject().put("t", "call.decline").put("callId", callId).put("to", frame.optString("from")))
                "call.accept" -> if (current(callId) && s.phase == Phase.Outgoing) active(callId)
                "call.end", "call.decline" -> end(callId, false)
            }
        }
    }
}
