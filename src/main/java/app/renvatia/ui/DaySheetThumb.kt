/*
 * Shows an activity's thumbUrl through RemoteThumb as a fixed 40 dp square clipped to the Radii.sm
 * shape.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi

@Composable
fun DaySheetThumb(a: CalendarApi.Activity) {
    RemoteThumb(
        a.thumbUrl,
        modifier = Modifier.size(40.dp).clip(Radii.sm)
    )
}
