/*
 * Sends an update setting favorite to the opposite of the passed movie's flag.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

// Flips the movie's favorite flag.
suspend fun toggleFavorite(context: Context, movie: MusicApi.Movie) {
    MusicApi.updateMovie(context, movie.id, favorite = !movie.isFavorite)
}
