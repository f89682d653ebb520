/*
 * Passes the shared id to MusicApi.removeShared; exceptions reach the caller.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

private suspend fun removeSharedTask(ctx: Context, sharedId: String) {
    MusicApi.removeShared(ctx, sharedId)
}
