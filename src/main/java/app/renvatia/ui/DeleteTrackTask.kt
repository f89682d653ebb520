/*
 * Asks MusicApi to delete the given track, passing only its id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

private suspend fun deleteTrackTask(ctx: Context, track: MusicApi.Track) {
    MusicApi.deleteTrack(ctx, track.id)
}
