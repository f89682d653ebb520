/*
 * Asks the music API to set a track's playlist membership to the opposite of the caller's flag, so
 * true removes and false adds.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Toggles [track]'s membership in [playlist] — add if absent, remove if present. */
internal suspend fun setTrackInPlaylist(
    context: Context,
    playlist: MusicApi.Playlist,
    track: MusicApi.Track,
    inPlaylist: Boolean
) {
    MusicApi.setInPlaylist(context, playlist.id, track.id, !inPlaylist)
}
