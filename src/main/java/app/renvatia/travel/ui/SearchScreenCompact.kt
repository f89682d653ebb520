/*
 * Builds the compact search results as a single LazyColumn. It reads query, cat and busy during
 * composition, so a change to any of them rebuilds the list. Tapping a row passes that POI,
 * together with the shared busy state, to pick.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.R
import app.renvatia.travel.data.PoiRepository
import app.renvatia.ui.S
import kotlinx.coroutines.CoroutineScope

// compact: saved entries (only while there is no query and no category),
// then the shown places, then a no-result line once a search came back empty.
@Composable
internal fun SearchScreenCompact(

    saved: LazyListScope.() -> Unit,

    shown: List<PoiRepository.Poi>,

    scope: CoroutineScope,

    session: String,

    ctx: Context,

    viewModel: MapViewModel,

    onBack: () -> Unit,

    query: MutableState<String>,

    cat: MutableState<String?>,

    busy: MutableState<Boolean>,

) {

    LazyColumn(Modifier.fillMaxSize().padding(top = S.sm)) {

        // saved runs as an extension on this list's scope, so its items join the same LazyColumn
        // ahead of the places.
        if (query.value.isBlank() && cat.value == null) saved()

        // No key is given, so rows are identified by their position in shown.
        items(shown) { poi ->

            PlaceRow(poi, Icons.Filled.Place) { pick(scope, session, ctx, viewModel, onBack, busy, poi) }

        }

        // busy suppresses the message while a search runs: with query "cafe", shown empty and busy
        // false the message appears, while a blank query with a null cat never shows it.
        if (shown.isEmpty() && !busy.value && (query.value.isNotBlank() || cat.value != null)) {

            item { BodyText(stringResource(R.string.search_no_result)) }

        }

    }

}
