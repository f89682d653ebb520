/*
 * Click action that stores its track in the given state, replacing any track whose menu was open.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

internal class TrackMenuOpen(
    private val t: MusicApi.Track, private val menuFor: MutableState<MusicApi.Track?>
) : () -> Unit {
    override fun invoke() {
        menuFor.value = t
    }
}
