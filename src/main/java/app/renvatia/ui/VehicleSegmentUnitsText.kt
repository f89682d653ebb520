/*
 * Shows a segment's fuel economy as km/L formatted by dec, or a dash when kmPerL is null.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.VehicleApi

@Composable
internal fun VehicleSegmentUnitsText(segment: VehicleApi.Segment) {
  Text(segment.kmPerL?.let { "${dec(it)} km/L" } ?: "—", color = C.ink, style = Txt.mono)
}
