/*
 * Lays out the summary's map area as a Column holding either a clipped route map or a fixed-height
 * notice, always followed by a 14dp gap. The pane flag decides whether the column fills all space
 * with a stretching map or fills only the width with a map of fixed height.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.data.WorkoutPoint
import app.renvatia.map.WorkoutMapView

/**
 * The map body area of [WorkoutSummaryScreen]: the route map, or a "no map" notice when the
 * route has fewer than two points.
 */
@Composable
fun <P : WorkoutPoint> WorkoutSummaryMapContent(paneVisible: MutableState<Boolean>, points: MutableState<List<P>>) {
    val split = paneVisible.value
    Column(Modifier.then(if (split) Modifier.fillMaxSize() else Modifier.fillMaxWidth()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A route line needs two points, so zero or one point falls through to the notice.
        if (points.value.size >= 2) {
            // In split mode weight(1f) gives the map all column height left after the spacer;
            // weight exists only in the Column's scope, so the Box must stay inside it.
            Box(Modifier.fillMaxWidth().then(if (split) Modifier.weight(1f) else Modifier.height(320.dp)).clip(Radii.lg), contentAlignment = Alignment.TopStart) {
                WorkoutMapView(points = points.value, modifier = Modifier.fillMaxSize())
            }
        } else {
            Box(Modifier.fillMaxWidth().height(120.dp).clip(Radii.lg).background(surface1),
                contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.mobile_woNoMap), color = muted, style = Txt.sm)
            }
        }
        Spacer(Modifier.height(14.dp))
    }
}
