/*
 * Builds the facts block for a series from its title, original title and genres, plus a short meta
 * line built from its year, episode count and rating.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

private class SeriesFacts(
    private val series: MusicApi.Series,
    private val episodes: List<MusicApi.Movie>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Facts(
            title = series.title,
            originalTitle = series.originalTitle,
            meta = listOfNotNull(
                series.year?.toString(),
                stringResource(R.string.mobile_mdEpisodes, episodes.size.toString()),
                series.rating?.let { String.format("\u2605 %.1f", it.toDouble()) },
            ),
            genres = series.genres,
        )
    }
}
