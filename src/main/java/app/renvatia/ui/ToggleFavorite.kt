/*
 * Takes the new favorite value from the track object passed in and sends its negation to the music
 * API by id.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Toggles a track's favorite flag. */
private suspend fun toggleFavorite(context: Context, track: MusicApi.Track) {
    MusicApi.setFavorite(context, track.id, !track.isFavorite)
}
