/*
 * Renders the movie's tagline and synopsis through Overview as a single lazy list item.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.MusicApi

private class MovieDetailOverviewItem(
    private val movie: MusicApi.Movie,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Overview(movie.tagline, movie.synopsis)
    }
}
