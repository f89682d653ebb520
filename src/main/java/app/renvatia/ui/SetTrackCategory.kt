/*
 * Passes a track's id and the chosen category string, unchanged, to the server call.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

// Sets a track's category on the server.
internal suspend fun setTrackCategory(context: Context, track: MusicApi.Track, category: String) {
    MusicApi.setCategory(context, track.id, category)
}
