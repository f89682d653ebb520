/*
 * Renders the movie's cast as a single lazy list item, passing People a localized heading and the
 * cast list.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

private class MovieDetailCastItem(
    private val movie: MusicApi.Movie,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        People(stringResource(R.string.mobile_mdCast), movie.cast)
    }
}
