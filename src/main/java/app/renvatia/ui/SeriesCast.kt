/*
 * Lists the series' cast through People under a localized cast label, as a single lazy list item.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

private class SeriesCast(
    private val series: MusicApi.Series,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        People(
            label = stringResource(R.string.mobile_mdCast),
            people = series.cast,
        )
    }
}
