/*
 * Shows a switch for one avoid kind, which is checked while that kind is in the shared avoid set.
 * Each change is written to TripComputerPrefs first.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.travel.util.TripComputerPrefs

@Composable
internal fun AvoidSwitch(
    kind: String,
    context: Context,
    avoid: MutableState<Set<String>>,
) {
    androidx.compose.material3.Switch(
        checked = kind in avoid.value,
        onCheckedChange = remember(context, kind) {
            { on: Boolean ->
                TripComputerPrefs.setAvoid(context, kind, on)
                // The whole set is read back from the prefs, not edited locally, so the switch
                // always shows what was stored.
                avoid.value = TripComputerPrefs.getAvoid(context)
            }
        }
    )
}
