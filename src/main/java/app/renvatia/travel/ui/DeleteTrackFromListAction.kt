/*
 * Click action that asks for confirmation instead of deleting: it stores the track as pending and
 * opens the dialog.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.travel.data.TrackRecord

internal class DeleteTrackFromListAction(
    private val track: TrackRecord,
    private val trackToDelete: MutableState<TrackRecord?>,
    private val showDeleteDialog: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        trackToDelete.value = track
        showDeleteDialog.value = true
    }
}
