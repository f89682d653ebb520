/*
 * Sends !inPlaylist with both ids, so true requests false and false requests true.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

private suspend fun setInPlaylistTask(ctx: Context, playlist: MusicApi.Playlist, track: MusicApi.Track, inPlaylist: Boolean) {
    MusicApi.setInPlaylist(ctx, playlist.id, track.id, !inPlaylist)
}
