package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap

/** 路线上加油站图标 overlay。 */
internal fun applyPumpsAhead(
  mapLibreMap: MutableState<MapLibreMap?>,
  pumpsAhead: List<PumpOnRoute>,
  context: Context
) { mapLibreMap.value?.getStyle { applyPumps(it, pumpsAhead, context.resources.displayMetrics.density) } }
