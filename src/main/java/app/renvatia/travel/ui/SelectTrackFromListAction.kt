/*
 * Click action that sends a track's coordinates to the view model as the selected track, then
 * leaves through onBack.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.TrackRecord

internal class SelectTrackFromListAction(
    private val viewModel: MapViewModel,
    private val track: TrackRecord,
    private val onBack: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        // Capacity 10 is only the starting size; the list grows for tracks with more points.
        val arrayList = ArrayList<Pair<Double, Double>>(10)
        for (item in track.points) {
            arrayList.add(Pair(item.lat, item.lon))
        }
        viewModel.selectTrack(arrayList)
        onBack()
    }
}
