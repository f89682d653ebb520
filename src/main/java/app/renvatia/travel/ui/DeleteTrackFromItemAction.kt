/*
 * Item-level delete request that marks the track as pending deletion and raises showDeleteDialog.
 * The deletion itself depends on whatever reads those states.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.travel.data.TrackRecord

internal class DeleteTrackFromItemAction(
    private val track: TrackRecord,
    private val trackToDelete: MutableState<TrackRecord?>,
    private val showDeleteDialog: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        trackToDelete.value = track
        showDeleteDialog.value = true
    }
}
