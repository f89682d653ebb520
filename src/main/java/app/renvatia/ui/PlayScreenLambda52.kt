/*
 * Runs startMovie when classId is 0 and dismissMovie for any other id, passing the captured movie
 * and both Boolean states in the same order each time. The fields are already typed, so invoke
 * itself does no casts.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

class PlayScreenLambda52(
    private val movie: MusicApi.Movie,
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<Boolean>,
    private val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {

        when(this.classId) {
            0 -> {
                return startMovie(
                    this.movie,
                    this.firstState,
                    this.secondState
                )

            }
            else -> {
                return dismissMovie(
                    this.movie,
                    this.firstState,
                    this.secondState
                )
            }
        }
    }
}
