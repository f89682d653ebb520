/*
 * Click action that exports one track through exportTrack, using the context captured when the
 * action was built.
 */
package app.renvatia.travel.ui

import android.content.Context
import app.renvatia.travel.data.TrackRecord

internal class ExportTrackFromListAction(
    private val track: TrackRecord,
    private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        exportTrack(context, track)
    }
}
