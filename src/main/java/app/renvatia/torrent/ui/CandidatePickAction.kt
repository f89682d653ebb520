/*
 * Turns a chosen search candidate into the JSON string that onPick receives, reading the catalog
 * and parsed state only at click time.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.MovieDetailsApi

import org.json.JSONObject

/** Returns the picked candidate as JSON: catalogType (the chosen catalog, else series for a TV
 *  candidate and movie otherwise), kind and tmdbId, plus the parsed season and episode for a TV
 *  candidate when they are known. */
internal class CandidatePickAction(
        private val onPick: (String) -> Unit,
        private val candidate: MovieDetailsApi.Candidate,
        private val catalog: MutableState<String?>,
        private val parsed: MutableState<MovieDetailsApi.Suggestion?>,
) : () -> Unit {

    override fun invoke() {
        // For example, catalog null with candidate kind tv gives catalogType series. Any chosen
        // catalog, such as anime, overrides the candidate kind in both cases.
        onPick(JSONObject().put("catalogType", catalog.value ?: if (candidate.kind == "tv") "series" else "movie")
            .put("kind", candidate.kind)
            .put("tmdbId", candidate.tmdbId)
            .apply {
                // Season and episode are added separately, so a parse with only a season sends
                // just the season. Candidates that are not tv never carry either.
                if (candidate.kind == "tv") {
                    parsed.value?.season?.let { put("season", it) }
                    parsed.value?.episode?.let { put("episode", it) }
                }
            }.toString())
    }
}
