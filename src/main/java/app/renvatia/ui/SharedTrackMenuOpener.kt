/*
 * A click handler that writes its track into the shared menu state, replacing any previous value
 * there.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

private class SharedTrackMenuOpener(
    private val track: MusicApi.Track,
    private val menuFor: MutableState<MusicApi.Track?>,
) : () -> Unit {
    override fun invoke() {
        menuFor.value = track
    }
}
