/*
 * Shows a bottom sheet that searches for a movie's details by title and optional year and lists
 * the matching candidates. The query, a year field that accepts only digits, the candidate list, a
 * busy flag, the parsed season/episode suggestion and an error are all remembered states. Find
 * trims the query, calls MovieDetailsApi.search, and stores the candidates and suggestion; any
 * failure except cancellation shows its message in a banner. Candidate rows (CandidateItem) and
 * the Clear button get the same scope, context, movie, onDone and states. candidateClick and
 * clearMovieDetails wrap the apply and clear steps and hand onDone null.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MovieDetailsApi
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.BottomSheet
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The details finder of a movie's menu (Find / Change): searches by title and year, lists the
 *  candidates (CandidateItem); a pick is applied, Clear drops stored details. onDone follows either. */
@Composable
internal fun DetailsFinderSheet(m: MusicApi.Movie, onDismiss: () -> Unit, onDone: (MusicApi.Movie?) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf(m.title) }
    val year = remember { mutableStateOf(m.year?.toString().orEmpty()) }
    // Null means no search has run yet, and an empty list means a search found nothing; only the
    // second shows the no-match text.
    val found = remember { mutableStateOf<List<MovieDetailsApi.Candidate>?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Seeded with the movie's own season and episode, so the candidate rows have a suggestion even
    // before any search.
    val parsed = remember { mutableStateOf<MovieDetailsApi.Suggestion?>(MovieDetailsApi.Suggestion(m.season, m.episode)) }
    val error = remember { mutableStateOf<String?>(null) }
    // Busy is set before the launch so the Find button is disabled at once and a second tap cannot
    // start an overlapping search.
    val search: () -> Unit = {
        busy.value = true
        error.value = null
        scope.launch {
            try {
                // A blank or non-numeric year becomes null through toIntOrNull, so the search then
                // runs on the title alone.
                val result = MovieDetailsApi.search(ctx, query.value.trim(), year.value.toIntOrNull())
                // The season and episode the query names; a query naming none keeps the movie's own.
                parsed.value = result.suggestion ?: MovieDetailsApi.Suggestion(m.season, m.episode)
                found.value = result.candidates
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The previous candidates stay listed under the banner; a failure with no message
                // leaves the error null and shows no banner.
                error.value = e.message
            }
            busy.value = false
        }
    }
    // The title reads Change when the movie already has details, and Find otherwise.
    BottomSheet(true, onDismiss, stringResource(if (m.hasDetails) R.string.mobile_mdChange else R.string.mobile_mdFind)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(S.sm)) {
            item {
                OutlinedTextField(query.value, { query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { Text(stringResource(R.string.mobile_mdTitle)) }, colors = fieldColors())
            }
            item {
                // Keeps only digits and at most four of them; for example, typing "20x245" gives
                // "2024".
                OutlinedTextField(year.value, { year.value = it.filter(Char::isDigit).take(4) }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { Text(stringResource(R.string.mobile_mdYear)) }, colors = fieldColors())
            }
            item { PrimaryButton(stringResource(R.string.mobile_mdFind), search, enabled = query.value.isNotBlank() && !busy.value, pending = busy.value, modifier = Modifier.testTag("details-search")) }
            error.value?.let { item { Banner(it, BannerTone.Danger) } }
            found.value?.let { list ->
                if (list.isEmpty()) item { Text(stringResource(R.string.mobile_mdNoMatch), style = Txt.sm, color = C.muted) }
                // CandidateItem returns a lambda that is invoked with the item scope and the row
                // index.
                items(list.size) { CandidateItem(list, scope, ctx, m, onDone, busy, parsed, error).invoke(this, it) }
            }
            // Clear is offered only when there are stored details to drop.
            if (m.hasDetails) item { ClearButton(scope, ctx, m, onDone, error).invoke(this) }
        }
    }
}

/** A candidate row's tap: applies the candidate (detailsFinderRunIt); onDone gets null, the caller reloads. */
internal fun candidateClick(
    scope: CoroutineScope,
    context: Context,
    movie: MusicApi.Movie,
    candidate: MovieDetailsApi.Candidate,
    onDone: (MusicApi.Movie?) -> Unit,
    busy: MutableState<Boolean>,
    parsed: MutableState<MovieDetailsApi.Suggestion?>,
    errorState: MutableState<String?>,
) = detailsFinderRunIt(movie, candidate, parsed, busy, context, { onDone(null) }, errorState, scope)()

/** The Clear button's work (detailsFinderClear); onDone gets null, the caller reloads. */
internal suspend fun CoroutineScope.clearMovieDetails(
    context: Context,
    movie: MusicApi.Movie,
    onDone: (MusicApi.Movie?) -> Unit,
    errorState: MutableState<String?>,
) = detailsFinderClear(context, movie, { onDone(null) }, errorState)(this)
