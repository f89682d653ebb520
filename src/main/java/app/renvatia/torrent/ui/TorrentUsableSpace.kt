/*
 * Returns the usable bytes left on the volume holding the app's files directory.
 */
package app.renvatia.torrent.ui

import android.content.Context

private suspend fun usableSpace(ctx: Context): Long = ctx.filesDir.usableSpace
