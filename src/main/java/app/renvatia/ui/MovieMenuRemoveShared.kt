/*
 * Asks MusicApi to drop the share named by grant, suspending until it returns.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

// Removes the share identified by the given grant.
suspend fun removeSharedMovie(context: Context, grant: String) {
    MusicApi.removeShared(context, grant)
}
