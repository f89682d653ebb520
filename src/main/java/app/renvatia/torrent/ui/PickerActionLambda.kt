/*
 * Bundles the picker's shared search state into one callable object, so a single class can stand
 * for three different search actions. Every field is passed straight through to the chosen
 * function, and the only decision made here is which function classId selects.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.MovieDetailsApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Picker actions that share the whole search state; classId selects which one runs. */
private data class PickerActionLambda(
        val catalog: MutableState<String?>,
        val scope: CoroutineScope,
        val kind: MutableState<String?>,
        val searchJob: MutableState<Job?>,
        val busy: MutableState<Boolean>,
        val preview: (ByteArray, String, String, String, String) -> List<ByteArray>,
        val filename: String,
        val error: MutableState<String?>,
        val query: MutableState<String>,
        val year: MutableState<String>,
        val parsed: MutableState<MovieDetailsApi.Suggestion?>,
        val found: MutableState<List<MovieDetailsApi.Candidate>>,
        val classId: Int,
) : () -> Unit {

    override fun invoke() {
        // Zero runs submitSearch and one runs startSearch. Every other value, negative ones
        // included, falls through to retrySearch, so an out-of-range classId never throws here.
        when (classId) {
            0 -> submitSearch(
                    catalog, kind, searchJob, busy, error, scope, preview, filename, query, year,
                    parsed, found)
            1 -> startSearch(
                    catalog, kind, searchJob, busy, error, scope, preview, filename, query, year,
                    parsed, found)
            else -> retrySearch(
                    catalog, kind, searchJob, busy, error, scope, preview, filename, query, year,
                    parsed, found)
        }
    }

}
