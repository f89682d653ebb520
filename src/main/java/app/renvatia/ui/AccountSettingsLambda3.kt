/*
 * Packs a classId, a demo flag and two untyped slots into one no-argument callback; invoke casts
 * ctx and share to the pair of types its chosen handler expects and passes demo through unchanged.
 */
package app.renvatia.ui

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.net.SettingsApi
import app.renvatia.net.TripApi
import java.time.DayOfWeek

/** Shared holder for several no-argument callbacks across screens; [classId] selects the handler. */
class AccountSettingsLambda3 : () -> Any? {
    val classId: Int
    val demo: Boolean
    val ctx: Any?
    val share: Any?

    constructor(classId: Int, ctx: Any?, share: Any?, demo: Boolean) {
        this.classId = classId
        this.demo = demo
        this.ctx = ctx
        this.share = share
    }

    override fun invoke(): Any? {
        // Each classId fixes the types of both slots, so a mismatched pair throws
        // ClassCastException at call time rather than at construction; any id not listed, such as
        // 7, ends at onSharedEventChange.
        return when (classId) {
            0 -> onShareToggle(demo, ctx as Context, share as SettingsApi.Share)
            1 -> onAlarmDayToggle(demo, ctx as DayOfWeek, share as MutableState<*>)
            2 -> onMusicImportToggle(ctx as MutableState<*>, share as MutableState<*>, demo)
            3 -> onTripStopToggle(ctx as NativeTripState, share as TripApi.Stop, demo)
            4 -> onShortPlayerToggle(demo, ctx as ExoPlayer, share as MutableFloatState)
            5 -> onStoryPageTap(demo, ctx as FocusManager, share as MutableState<*>)
            6 -> onYouTubeBrowserAction(demo, ctx as WebView, share as Function0<*>)
            else -> onSharedEventChange(ctx as Function1<*, *>, demo, share as String)
        }
    }

    /**
     * Trip-stop shortcut that sets classId to 3 itself, so the stored state and stop always match
     * that branch's casts.
     */
    constructor(state: NativeTripState, stop: TripApi.Stop, demo: Boolean) {
        this.classId = 3
        this.ctx = state
        this.share = stop
        this.demo = demo
    }
}
