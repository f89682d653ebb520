/*
 * Handles a song tap in the today widget. It reads the owner and index from the action parameters
 * and confirms the signed-in account is that owner. It then rebuilds the song list from the
 * snapshot JSON in widget_today and starts playback at the tapped position on the main thread.
 * Missing parameters, missing or unparseable data, a different stored owner, or an out-of-range
 * index end the action silently. Only a sign-in mismatch refreshes the widget.
 */
package app.renvatia.widget

import android.content.Context

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.Music

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/** Plays the tapped song from the widget's cached song list. */
class WidgetSongAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val owner = parameters[Owner] ?: return
        val index = parameters[Index] ?: return
        // Only act for the account the snapshot belongs to; otherwise refresh the widget
        // instead of playing another account's songs.
        if (!RenvaTiaAuth.isSignedIn(context) || RenvaTiaAuth.userId(context) != owner) {
            TodayWidget.refresh(context)
            return
        }
        val json = context.getSharedPreferences("widget_today", Context.MODE_PRIVATE).getString("data", null)
        // The return inside the inline runCatching leaves onAction when no data is stored; a JSON
        // parse error becomes null and also ends the action.
        val songs = runCatching { JSONObject(json ?: return) }.getOrNull()
            ?.takeIf { it.optString("owner") == owner }?.optJSONArray("songs") ?: return
        val items = (0 until songs.length()).map { songs.getJSONObject(it) }.map { song ->
            Music.item(song.optString("id"), song.optString("url"), song.optString("title"),
                song.optString("artist").takeIf { song.isNull("artist").not() },
                song.optString("album").takeIf { song.isNull("album").not() },
                song.optString("cover").takeIf { song.isNull("cover").not() })
        }
        // The index is checked against the rebuilt list, so with three songs an index of 3 just
        // returns.
        if (index !in items.indices) return
        // immediate skips a re-dispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) { Music.play(context.applicationContext, items, index) }
    }

    companion object {
        val Owner = ActionParameters.Key<String>("song_owner")
        val Index = ActionParameters.Key<Int>("song_index")
    }
}
