/*
 * Renders the trip map's control row. One button clears the selected place and signals the map to
 * re-fit. A layers button opens a dropdown that writes the chosen map style into the caller-owned
 * kindState. Whether the menu is open is held locally.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.map.MapStyles

@Composable
fun NativeTripMapControls(state: NativeTripState, kindState: MutableState<MapStyles.Kind>) {
    Row(verticalAlignment = Alignment.Top) {
        TripIcon(Ink.map, stringResource(R.string.plans_places)) {
            state.selected = null
            // Incrementing rather than assigning gives fitKey a new value on every tap, so
            // anything keyed on it sees a change even when pressed twice in a row.
            state.fitKey++
        }
        // Remembered per composition, so the menu's open flag survives recomposition but resets if
        // this control leaves composition.
        var layersOpen by remember { mutableStateOf(false) }
        Box {
            TripIcon(Ink.grid, stringResource(R.string.maps_layers)) { layersOpen = true }
            DropdownMenu(
                expanded = layersOpen,
                onDismissRequest = { layersOpen = false },
                containerColor = C.surface,
            ) {
                // The streets entry follows the current light/dark theme.
                val kind = MapStyles.kindFor(C.isDark)
                val streets = stringResource(R.string.maps_streets)
                val satellite = stringResource(R.string.maps_satellite)
                // Because the streets value depends on the theme at composition time, picking it
                // stores the light or dark kind current at that moment.
                val styleOptions: List<Pair<MapStyles.Kind, String>> = listOf(
                    kind to streets,
                    MapStyles.Kind.Satellite to satellite,
                )
                styleOptions.forEach { (value, label) ->
                    DropdownMenuItem(
                        text = { Text(label) },
                        onClick = { kindState.value = value; layersOpen = false },
                    )
                }
            }
        }
    }
}
