/*
 * Suspending wrapper that hands context and owner straight to TorrentLibrary.reconcile for
 * coroutine callers.
 */
package app.renvatia.torrent.ui

import android.content.Context

import app.renvatia.work.TorrentLibrary

@Suppress("ktlint:standard:function-naming")
internal suspend fun reconcileAction(
    context: Context,
    owner: String,
) {
    TorrentLibrary.reconcile(context, owner)
}
