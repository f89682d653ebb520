/*
 * Loads engine state with the given Android context, doing nothing else.
 */
package app.renvatia.torrent

import android.content.Context

suspend fun open(context: Context) {
    TorrentEngine.load(context)
}
