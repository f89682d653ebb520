/*
 * Calls one of four handlers on a captured movie and state. classId 0, 1 and 2 pick selectMovie,
 * openMovieDetails and queueMovie, and any other value picks showMovieInfo. Each handler takes the
 * state first and the movie second, the reverse of the field order.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

class PlayScreenLambda40(
    private val movie: MusicApi.Movie,
    private val state: MutableState<*>,
    private val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when(classId) {
            0 -> {
                return selectMovie(
                    this.state,
                    this.movie
                )

            }
            1 -> {
                return openMovieDetails(
                    this.state,
                    this.movie
                )

            }
            2 -> {
                return queueMovie(
                    this.state,
                    this.movie
                )

            }
            else -> {
                return showMovieInfo(
                    this.state,
                    this.movie
                )

            }
        }
    }

}
