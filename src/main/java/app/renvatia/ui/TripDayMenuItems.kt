/*
 * Renders one dropdown row per key and label pair in the trip's day filter, each showing an
 * optional accent dot, the label and a check mark on the currently filtered day. Tapping a row
 * first sets the shared menuExpanded state to false so the menu closes, then passes that row's key
 * to state.filter.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Day filter entries of the trip header's dropdown: picking one closes the menu and filters by that day.
private class TripDayMenuItems(
    private val options: List<Pair<String, String>>,
    private val state: NativeTripState,
    private val menuExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        options.forEach { (key, label) ->
            DropdownMenuItem(
                text = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                        // An empty key draws no dot, so that row shows only its label and possibly
                        // the check.
                        if (key.isNotEmpty()) {
                            // The key "unassigned" reaches TripDayAccents.forDate as null; every
                            // other key goes through unchanged, together with the draft's
                            // startsOn.
                            Box(Modifier.size(8.dp).background(TripDayAccents.forDate(key.takeIf { it != "unassigned" }, state.draft.startsOn), CircleShape))
                        }
                        Text(label, style = Txt.sm, color = C.ink, modifier = Modifier.weight(1f))
                        // The check is drawn wherever the key equals state.day, so duplicate keys
                        // would each show it.
                        if (key == state.day) Icon(Ink.check, null, tint = C.iconTone, modifier = Modifier.size(16.dp))
                    }
                },
                onClick = { menuExpanded.value = false; state.filter(key) },
            )
        }
    }
}
