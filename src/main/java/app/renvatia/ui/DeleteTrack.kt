/*
 * Asks the music API to delete a track by its id.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Deletes the track. */
internal suspend fun deleteTrack(context: Context, track: MusicApi.Track) {
    MusicApi.deleteTrack(context, track.id)
}
