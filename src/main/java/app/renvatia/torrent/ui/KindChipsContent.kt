/*
 * Draws the catalog chips inside a FlowRow and ties each click to the shared search state. A click
 * writes catalog first, then kind, then calls search with the freshly written kind, so the new
 * search sees the updated catalog and kind. The chip shown as selected is the one equal to
 * catalog.value.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MovieDetailsApi
import app.renvatia.ui.Chip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** One chip per catalog; selecting one sets the catalog and the search kind (series to tv,
 *  movie to movie, anime keeps the current kind) and searches again. */
@OptIn(ExperimentalLayoutApi::class)
internal class KindChipsContent(
        private val catalog: MutableState<String?>,
        private val kind: MutableState<String?>,
        private val searchJob: MutableState<Job?>,
        private val busy: MutableState<Boolean>,
        private val error: MutableState<String?>,
        private val scope: CoroutineScope,
        private val preview: (ByteArray, String, String, String, String) -> List<ByteArray>,
        private val filename: String,
        private val query: MutableState<String>,
        private val year: MutableState<String>,
        private val parsed: MutableState<MovieDetailsApi.Suggestion?>,
        private val found: MutableState<List<MovieDetailsApi.Candidate>>,
) : @Composable (FlowRowScope) -> Unit {

    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        // The fixed list sets the chip order, and a catalog value outside it leaves every chip
        // unselected.
        for (k in listOf("movie", "series", "anime")) {
            // Any key other than series or anime falls back to the movie label.
            val label = stringResource(
                    when (k) {
                        "series" -> R.string.play_series
                        "anime" -> R.string.play_anime
                        else -> R.string.play_movie
                    })
            // For example, with kind tv, tapping anime sets catalog to anime but keeps kind tv, so
            // search runs with mediaKind tv. Tapping movie would switch kind to movie.
            Chip(label, selected = catalog.value == k, onClick = {
                catalog.value = k
                kind.value = if (k == "series") "tv" else if (k == "movie") "movie" else kind.value
                search(
                        scope, kind, searchJob, busy, error, preview, filename, catalog, query,
                        year, parsed, found, mediaKind = kind.value)
            })
        }
    }
}
