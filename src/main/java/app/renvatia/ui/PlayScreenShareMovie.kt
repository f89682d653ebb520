/*
 * Suspends while MusicApi.shareMovieTo shares the movie's id with the handle state's current
 * value.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

internal suspend fun shareMovie(ctx: Context, movie: MusicApi.Movie, handle: MutableState<String>) {
    MusicApi.shareMovieTo(ctx, movie.id, handle.value)
}
