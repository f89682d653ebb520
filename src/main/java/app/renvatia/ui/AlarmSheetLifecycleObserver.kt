/*
 * Forwards each lifecycle event of an owner to one of three screen handlers and casts the two
 * stored values to what that handler takes: a context and int state, two mutable states, or an
 * activity and video controller.
 */
package app.renvatia.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.renvatia.player.VideoController

// Shared lifecycle observer; kind picks which screen's handler runs.
class AlarmSheetLifecycleObserver(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : LifecycleEventObserver {
    /**
     * Kinds other than 0 and 1 go to the video handler, so a wrong kind shows up only as a failed
     * cast.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (kind) {
        0 -> onAlarmSheetLifecycle(first as Context, second as MutableIntState, source, event)
        1 -> onChatScreensLifecycle(first as MutableState<*>, second as MutableState<*>, source, event)
        else -> onRenvaTiaVideoLifecycle(first as Activity, second as VideoController, source, event)
    }
}
