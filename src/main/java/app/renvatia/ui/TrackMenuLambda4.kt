/*
 * Holds a context, an optional playlist, a track, a flag, a scope, a callback and a state in
 * fields. Each invoke call forwards them unchanged, in order, to trackMenuLambda and returns its
 * result.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

private class TrackMenuLambda4(
    private val context: Context,
    private val playlist: MusicApi.Playlist?,
    private val track: MusicApi.Track,
    private val inPlaylist: Boolean,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val callback: () -> Unit,
    private val state: MutableState<MusicApi.Track?>
) : () -> Any? {
    override fun invoke(): Any? {
        return trackMenuLambda(context, playlist, track, inPlaylist, scope, callback, state)
    }
}
