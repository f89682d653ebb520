/*
 * Item-level export action that only forwards the captured track and context to exportTrack.
 */
package app.renvatia.travel.ui

import android.content.Context
import app.renvatia.travel.data.TrackRecord

internal class ExportTrackFromItemAction(
    private val track: TrackRecord,
    private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        exportTrack(context, track)
    }
}
