/*
 * Passes the shared entry's string straight to the music API's removal call.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Removes the shared entry [shared]. */
internal suspend fun removeSharedTrack(context: Context, shared: String) {
    MusicApi.removeShared(context, shared)
}
