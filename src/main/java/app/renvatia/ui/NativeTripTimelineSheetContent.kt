/*
 * Renders a trip's sheet body as one scrolling column. The day strip sits on top, then the
 * timeline is fed the run, stops, schedule, photos, fuel and moves given to the constructor. The
 * select and move callbacks pass straight through, and the timeline reports an index by writing it
 * into the shared viewing state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.renvatia.net.TripApi
import app.renvatia.net.TripSchedule

// The whole scrolling sheet body: the day strip stacked over the timeline.
class NativeTripTimelineSheetContent(
    private val days: List<TripApi.Day>,
    private val run: TripApi.Run,
    private val places: List<TripApi.Stop>,
    private val schedule: Map<String, TripSchedule.Stop>,
    private val onSelect: (String) -> Unit,
    private val photos: List<TripApi.Photo>,
    private val fuel: List<TripApi.Fuel>,
    private val moves: List<TripApi.Move>,
    private val onMove: (String, String) -> Unit,
    private val viewing: MutableState<Int?>,
) {
    @Composable operator fun invoke(sheetScope: ColumnScope) {
        // Padding comes after verticalScroll, so it sits inside the scrolled content and the
        // bottom gap is reached at the end of the scroll.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = S.md)
                .padding(bottom = S.xl),
        ) {
            // With an empty days list the strip is left out entirely rather than drawn empty.
            if (days.isNotEmpty()) NativeTripDays(days)
            // The lambda is remembered so the timeline gets the same callback instance on every
            // recomposition.
            val onView = remember<(Int) -> Unit> { { index -> viewing.value = index } }
            NativeTripTimeline(run, places, schedule, onSelect, photos, fuel, moves, onMove, onView)
        }
    }
}
