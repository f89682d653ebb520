/*
 * Handles a tap on a movie tile by writing exactly one id into one of three shared states, which
 * the screen reads to decide what to open.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

/** Tap opens the series for a show, otherwise the side inspector or the detail sheet for the movie. */
private class PlayScreenMovieTap(
    private val show: MusicApi.Series?,
    private val movie: MusicApi.Movie,
    private val seriesOf: MutableState<String?>,
    private val movieSide: MutableState<Boolean>,
    private val movieInspected: MutableState<String?>,
    private val detailOf: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        show?.let { s ->
            seriesOf.value = s.id
        } ?: if (movieSide.value) {
            movieInspected.value = movie.id
        } else {
            detailOf.value = movie.id
        }
    }
}
