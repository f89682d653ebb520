/*
 * Builds chip labels from year, clock-formatted duration and one-decimal rating, drops the null
 * ones, and passes them to Facts with the title, original title and genres.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.MusicApi

/** Facts item: title, original title, chips, genres. */
internal class MovieFacts(
    private val movie: MusicApi.Movie,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val localmovie = this.movie
        // The order is always year, duration, rating; with only a rating of 7.26 the chips are
        // just "★ 7.3".
        val facts = listOf(
            localmovie.year?.toString(),
            localmovie.durationMs?.let { ms -> clockOf(ms) },
            localmovie.rating?.let { "★ %.1f".format(it) },
        ).filterNotNull()
        Facts(
            title = localmovie.title,
            originalTitle = localmovie.originalTitle,
            chips = facts,
            genres = localmovie.genres,
        )
    }
}
