/*
 * Lazy-list item that forwards the movie's backdrop and poster URLs, in that order, with the back
 * and menu callbacks, to DetailHero.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.MusicApi

/** Hero item of the movie detail list: backdrop/poster with back and menu actions. */
internal class MovieHeroItem(
    private val movie: MusicApi.Movie,
    private val onBack: () -> Unit,
    private val onMenu: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        DetailHero(this.movie.backdropUrl, this.movie.posterUrl, this.onBack, this.onMenu)
    }
}
