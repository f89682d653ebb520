/*
 * Hands the series' backdrop and poster URLs, then the back and series-menu callbacks, to
 * DetailHero by position, so their order must match its parameters.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.MusicApi

internal class SeriesDetailHero(
    private val series: MusicApi.Series,
    private val onBack: () -> Unit,
    private val onSeriesMenu: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        DetailHero(
            series.backdropUrl,
            series.posterUrl,
            onBack,
            onSeriesMenu
        )
    }
}
