/*
 * Place search: typing runs the online search (PlaceSearch) and the built-in list (PoiRepository);
 * with an empty query it shows home, work and recent places. Picking a place resolves it when it
 * is an unresolved suggestion, remembers it, hands it to the map and goes back.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.data.RecentPlaces
import app.renvatia.travel.data.SavedPlaces

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun SearchScreen(viewModel: MapViewModel, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val session = remember { UUID.randomUUID().toString() }
    val query = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val results = remember { mutableStateOf<List<PoiRepository.Poi>>(emptyList()) }
    LaunchedEffect(query.value) {
        val q = query.value.trim()
        if (q.isEmpty()) { results.value = emptyList(); return@LaunchedEffect }
        delay(300)
        busy.value = true
        try {
            results.value = PoiRepository.search(q) + PlaceSearch.search(ctx, q)
        } finally {
            busy.value = false
        }
    }
    val saved = remember {
        SavedPlaces.Slot.entries.mapNotNull { SavedPlaces.get(ctx, it) } + RecentPlaces.all(ctx)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    OutlinedTextField(query.value, { query.value = it }, Modifier.fillMaxWidth(),
                        placeholder = { Text("Search places") }, singleLine = true)
                },
                navigationIcon = {
                    IconButton(onClick = onDone) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
            val shown = if (query.value.isBlank()) saved else results.value
            LazyColumn(Modifier.fillMaxSize()) {
                items(shown) { poi ->
                    val menu = remember { mutableStateOf(false) }
                    Column(Modifier.fillMaxWidth().combinedClickable(
                        onClick = { pick(scope, session, ctx, viewModel, onDone, busy, poi) },
                        onLongClick = { menu.value = true },
                    ).padding(horizontal = 16.dp, vertical = 10.dp)) {
                        // Long press: keep the place as home or work (shown first when the query is empty).
                        DropdownMenu(menu.value, { menu.value = false }) {
                            for (slot in SavedPlaces.Slot.entries) {
                                DropdownMenuItem({ Text(if (slot == SavedPlaces.Slot.HOME) "Set as home" else "Set as work") }, {
                                    menu.value = false
                                    scope.launch { PlaceSearch.resolve(poi, session)?.let { SavedPlaces.set(ctx, slot, it) } }
                                })
                            }
                        }
                        Text(poi.nameTh, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
                        if (poi.name.isNotBlank()) Text(poi.name, style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                if (shown.isEmpty() && !busy.value && query.value.isNotBlank()) {
                    item { Text("No results", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
            }
        }
    }
}

/**
 * Picks [poi]: a suggestion is resolved to coordinates first (with the search's [session]); the
 * place is remembered and selected on the map, then [onBack] runs. An unresolvable one is dropped.
 */
internal fun pick(
    scope: CoroutineScope,
    session: String,
    ctx: Context,
    viewModel: MapViewModel,
    onBack: () -> Unit,
    busy: MutableState<Boolean>,
    poi: PoiRepository.Poi,
) {
    scope.launch {
        busy.value = true
        val place = PlaceSearch.resolve(poi, session)
        busy.value = false
        if (place == null) return@launch
        withContext(Dispatchers.Main) {
            RecentPlaces.remember(ctx, place)
            viewModel.selectPoi(place.lat, place.lon)
            onBack()
        }
    }
}
