/*
 * Supplies the confirm button of the delete dialog, which deletes whichever track the list's
 * delete action last stored in trackToDelete.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.travel.data.TrackRecord

/**
 * Confirm button that deletes the track selected for deletion.
 */
@Composable
internal fun TracksScreen5(
    context: Context,
    trackToDelete: MutableState<TrackRecord?>,
    tracks: MutableState<List<TrackRecord>>,
    showDeleteDialog: MutableState<Boolean>
): @Composable () -> Unit = {
    TextButton(
        onClick = remember(context) {
            { val value = trackToDelete.value!!
                // trackToDelete is read when the button is clicked, not when the lambda is
                // remembered, so the most recently chosen track is the one deleted.
                deleteTrack(context, tracks, showDeleteDialog, value)
            }
        },
        content = {
            Text("Delete")
        }
    )
}
