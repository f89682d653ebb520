/*
 * Suspend action that flips the series' favorite flag by sending the negation of show.isFavorite
 * to updateSeries.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi

internal class SeriesMenuFavoriteToggle(
    private val context: Context,
    private val show: MusicApi.Series,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        MusicApi.updateSeries(context, show.id, favorite = !show.isFavorite)
    }
}
