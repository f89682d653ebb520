/*
 * Shows a snooze heading above a row of fixed choice chips bound to a caller-owned
 * MutableIntState. A chip counts as selected when its minute value equals the state, and tapping a
 * chip writes that value into the state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun LazyItemScope.SnoozeRow(
    snooze: MutableIntState,
) {
    Text(stringResource(R.string.alarm_snooze), color = C.muted, style = Txt.label)
    // The row is top-aligned and spaced by S.xs, with the top padding separating it from the
    // heading.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = S.xs),
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalAlignment = Alignment.Top,
        content = {
            // Snooze options in minutes; 0 turns snooze off
            listOf(0, 5, 10, 15, 30).forEach { opt ->
                val label = if (opt == 0) stringResource(R.string.alarm_snoozeOff) else stringResource(R.string.alarm_m, opt.toString())
                // Selection is plain equality, so a stored value outside the list, such as 7,
                // shows no chip selected until one is tapped, and tapping the current chip
                // rewrites the same value.
                Chip(label, snooze.intValue == opt, { snooze.intValue = opt })
            }
        },
    )
}
