/*
 * Click action that stores its movie in the watching state, replacing any previous movie there.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

internal class WatchMovieAction(
    private val m: MusicApi.Movie, private val watching: MutableState<MusicApi.Movie?>
) : () -> Unit {
    override fun invoke() {
        watching.value = m
    }
}
