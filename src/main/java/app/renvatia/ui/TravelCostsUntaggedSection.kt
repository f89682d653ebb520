/*
 * Lists untagged expenses from a vehicle overview so each one can be assigned to a live vehicle or
 * cleared. Every row shows the day, place and amount, followed by a horizontally scrolling row of
 * chips. A chip tap launches a suspend helper in the caller's scope and passes it the shared
 * reload counter and error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.core.design.R
import app.renvatia.net.VehicleApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.TravelCostsUntaggedSection(
  overview: VehicleApi.Overview,
  live: List<VehicleApi.Vehicle>,
  scope: CoroutineScope,
  context: Context,
  reload: MutableIntState,
  error: MutableState<String?>,
) {
  Text(stringResource(R.string.mobile_trvUntaggedHint), color = C.muted, style = Txt.xs, modifier = Modifier.padding(horizontal = S.md))
  // Only the first 40 untagged entries get rows, so with 55 entries the last 15 are not shown
  // here.
  overview.untagged.take(40).forEach { untaggedEntry ->
    Column(Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // A null or blank note is dropped, and the remaining parts are joined with " · ". For
        // example, note "toll" and store "Gate 3" give "toll · Gate 3", while a blank note gives
        // just "Gate 3".
        val place = listOfNotNull(untaggedEntry.note?.takeIf { it.isNotBlank() }, untaggedEntry.store).joinToString(" · ")
        // weight(1f) gives the label whatever width is left after the amount, so a long label is
        // cut to one line with an ellipsis and the amount is never pushed out.
        Text("${untaggedEntry.day} · $place", color = C.ink, style = Txt.sm, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        Text(baht(untaggedEntry.amount), color = C.ink, style = Txt.mono)
      }
      // One chip per live vehicle tags the entry with it; the last chip clears the tag.
      Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(top = S.xs),
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalAlignment = Alignment.Top,
      ) {
        // Each launch captures this row's entry, so a tap only acts on the entry it was drawn for.
        live.forEach { vehicle -> Chip(vehicle.name, false) { scope.launch { setVehicleTag(context, untaggedEntry, vehicle, reload, error) } } }
        Chip(stringResource(R.string.mobile_trvNone), false) { scope.launch { setUntaggedTag(context, untaggedEntry, reload, error) } }
      }
    }
  }
}
