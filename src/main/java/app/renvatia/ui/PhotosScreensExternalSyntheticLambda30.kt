/*
 * Adapts pickAlbumResult to a one-argument String function, with its first six arguments bound at
 * construction.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotosApi

import kotlinx.coroutines.CoroutineScope

// Forwards a picked string, together with the captured state, to pickAlbumResult.
class PhotosScreensExternalSyntheticLambda30(
    private val map: LinkedHashMap<*, *>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val album: PhotosApi.Album,
    private val albumState: MutableState<*>,
    private val countState: MutableState<*>,
) : Function1<String, Any?> {
    /**
     * Every call reuses the same map, scope, context, album and both states, and only the string
     * varies; pickAlbumResult's return value is passed back unchanged.
     */
    override fun invoke(p1: String): Any? {
        return pickAlbumResult(map, scope, context, album, albumState, countState, p1)
    }
}
