/*
 * Composable row renderer for a lazy list: for each index it shows the track at that position as a
 * TrackItem, followed by a divider. The select, export and delete handlers are built from the item
 * action classes. Each handler is remembered, so the same instance is reused across recompositions
 * until its keys change.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.TrackRecord

internal class TrackItemContent(
    private val items: List<TrackRecord>,
    private val viewModel: MapViewModel,
    private val onBack: () -> Unit,
    private val context: Context,
    private val trackToDelete: MutableState<TrackRecord?>,
    private val showDeleteDialog: MutableState<Boolean>
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must be within items, or the lookup throws.
        val track = items[index]
        TrackItem(
            track = track,
            onClick = remember(track, viewModel, onBack) { SelectTrackFromItemAction(track, viewModel, onBack) },
            onExport = remember(context, track) { ExportTrackFromItemAction(track, context) },
            onDelete = remember(track) { DeleteTrackFromItemAction(track, trackToDelete, showDeleteDialog) }
        )
        // A divider follows every item, including the last one.
        HorizontalDivider()
    }
}
