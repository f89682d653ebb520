/*
 * Sends the track the opposite visibility through the music API.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Flips a track between public and private. */
internal suspend fun toggleVisibility(context: Context, track: MusicApi.Track) {
    // Only the exact string "private" becomes "public"; "public" or any other value becomes
    // "private".
    val next = if (track.visibility == "private") "public" else "private"
    MusicApi.setVisibility(context, track.id, next)
}
