/*
 * Invoking this handler sets the shared menu state to its track, marking which track's menu should
 * show.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

private class TrackMenuOpener(
    private val track: MusicApi.Track,
    private val menuFor: MutableState<MusicApi.Track?>,
) : () -> Unit {
    override fun invoke() {
        menuFor.value = track
    }
}
