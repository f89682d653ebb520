/*
 * Sends the negation of isFavorite, so true requests false and false requests true.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

private suspend fun setFavoriteTask(ctx: Context, track: MusicApi.Track) {
    MusicApi.setFavorite(ctx, track.id, !track.isFavorite)
}
