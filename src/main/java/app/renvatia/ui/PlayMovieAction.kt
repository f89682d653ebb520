/*
 * Binds a movie to onPlay as a no-argument callback that plays it.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi

internal class PlayMovieAction(
    private val onPlay: (MusicApi.Movie) -> Unit,
    private val movie: MusicApi.Movie,
) : Function0<Unit> {
    override operator fun invoke() {
        onPlay(movie)
    }
}
