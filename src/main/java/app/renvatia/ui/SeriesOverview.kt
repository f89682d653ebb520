/*
 * Shows a series' tagline and overview text through Overview as a single lazy list item.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renvatia.net.MusicApi

internal class SeriesOverview(
    private val series: MusicApi.Series,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Overview(tagline = series.tagline, overview = series.overview)
    }
}
