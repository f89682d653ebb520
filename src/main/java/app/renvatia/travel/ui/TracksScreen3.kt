/*
 * Builds the trips list as a composable lambda that takes the padding its caller supplies instead
 * of drawing directly. The lambda reads the tracks state once and works only from that snapshot:
 * an empty list shows a centered hint, and any other list becomes one TrackItem per track. Tapping
 * an item passes the track to viewModel.loadTrack and then calls onBack. Delete removes nothing
 * here; it stores the track in trackToDelete and raises showDeleteDialog, so confirmation and
 * removal happen wherever those shared states are observed.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.TrackRecord
import app.renvatia.ui.LocalWorkspacePresentation

/**
 * Content of the trips list. Shows a hint when there are no tracks; otherwise lists the tracks in an
 * adaptive grid when a workspace presentation is provided, or in a single column when it is not.
 */
@Composable
internal fun TracksScreen3(
    viewModel: MapViewModel,
    onBack: () -> Unit,
    context: Context,
    tracks: MutableState<List<TrackRecord>>,
    trackToDelete: MutableState<TrackRecord?>,
    showDeleteDialog: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    val tracksValue = tracks.value
    if (tracksValue.isEmpty()) {
        // The outer column applies the caller's padding, so the hint stays inside the insets the
        // caller reserved.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This column fills whatever space the padding leaves and centers both lines of text
            // in it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "No saved trips yet",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
                // This puts an 8 dp gap between the headline and the smaller instruction line.
                Spacer(Modifier.height(8.dp))
                Text(
                    "Tap the record button on the map to start recording",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    } else {
        // The padding is applied once here, so the grid and the single column both sit inside the
        // same insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-null workspace presentation selects the grid, and null falls back to the
            // single column.
            if (LocalWorkspacePresentation.current != null) {
                // Minimum cell width grows with the font scale, never below 320.
                val trackCardMin = 320.0f * LocalDensity.current.fontScale.coerceAtLeast(1.0f)
                // Adaptive fits as many columns of at least trackCardMin as the width allows and
                // shares out the leftover width. At font scale 1.3 the minimum is 416 dp, so a 900
                // dp width gives 2 columns. At scale 0.85 the minimum stays 320 dp, which also
                // gives 2.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = trackCardMin.dp),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Keying by track id keeps each cell's state with its track when a deletion
                    // shifts the indices. Ids must be unique within the list, because duplicate
                    // keys make the lazy grid throw.
                    items(
                        count = tracksValue.size,
                        key = { index -> tracksValue[index].id }
                    ) { index ->
                        val track = tracksValue[index]
                        // Same tap target the compact LazyColumn branch below builds inline.
                        TrackItem(
                            track = track,
                            onClick = {
                                viewModel.selectTrack(track.points.map { it.lat to it.lon })
                                onBack()
                            },
                            onAddToDrive = {},
                            onDelete = {
                                trackToDelete.value = track
                                showDeleteDialog.value = true
                            }
                        )
                    }
                }
            } else {
            // These items have no key, so items are identified by position and per-item state
            // follows the index after a removal.
            LazyColumn {
                // Both count and the index lookup use tracksValue, the snapshot taken at the top,
                // so they always agree within one composition.
                items(
                    count = tracksValue.size,
                    itemContent = { index ->
                        val track = tracksValue[index]
                        TrackItem(
                            track = track,
                            onClick = {
                                viewModel.selectTrack(track.points.map { it.lat to it.lon })
                                onBack()
                            },
                            onAddToDrive = {

                            },
                            onDelete = {
                                trackToDelete.value = track
                                showDeleteDialog.value = true
                            }
                        )
                    }
                )
            }
            }
        }
    }
}
