/*
 * Lists segments from the stats as rows with a route label, a distance and fuel summary, and an
 * economy figure.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.ListRow

@Composable
internal fun ColumnScope.VehicleSegmentsSection(stats: VehicleApi.Stats) {
  // Reversing before take picks the last 30 segments. A segment with km 1234 and litres 45.67 gets
  // the title "1,234 km · 45.7 L", plus " · name" when sourceName returns one.
  stats.segments.reversed().take(30).forEach { segment ->
    ListRow("${segment.from} → ${segment.to}", title = "%,.0f km · %.1f L".format(segment.km, segment.litres) + (sourceName(segment.source)?.let { " · $it" } ?: ""), meta = { VehicleSegmentUnitsText(segment) })
  }
}
