/*
 * Item-level select action: it turns each point's lat and lon into a pair, keeps the points in
 * order, and passes the list to selectTrack.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.TrackRecord

internal class SelectTrackFromItemAction(
    private val track: TrackRecord,
    private val viewModel: MapViewModel,
    private val onBack: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        val arrayList = ArrayList<Pair<Double, Double>>(10)
        for (point in track.points) {
            arrayList.add(Pair(point.lat, point.lon))
        }
        viewModel.selectTrack(arrayList)
        // onBack runs after selectTrack, so the selection is already set when navigation happens.
        onBack()
    }
}
