/*
 * Takes the first twelve entries of stats.months and hands them to MonthBars in reverse order.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.VehicleApi

@Composable
internal fun ColumnScope.VehicleStatsMonthBars(stats: VehicleApi.Stats) {
  MonthBars(stats.months.take(12).reversed())
}
