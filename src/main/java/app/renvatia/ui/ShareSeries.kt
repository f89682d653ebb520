/*
 * Asks MusicApi to share the given show's id with the given handle.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi

/** Share a show with someone. */
internal suspend fun shareSeries(ctx: Context, show: MusicApi.Series, handle: String) {
    MusicApi.shareSeriesTo(ctx, show.id, handle)
}
