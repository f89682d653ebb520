/*
 * Binds a movie to onMenu as a no-argument callback calling onMenu(movie).
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi

internal class MenuMovieAction(
    private val onMenu: (MusicApi.Movie) -> Unit,
    private val movie: MusicApi.Movie,
) : Function0<Unit> {
    override operator fun invoke() {
        onMenu(movie)
    }
}
