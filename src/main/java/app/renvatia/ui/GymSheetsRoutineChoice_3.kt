/*
 * Shows a scrollable list of routines as tappable rows, each led by a colored dot, then a rest
 * entry and an optional extra entry. Every tap goes through one callback. A routine row passes its
 * id with false, the rest entry passes null with false, and the extra entry passes null with true.
 * The caller tells the three apart by that pair.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.GymApi

@Composable
internal fun RoutineChoice(
    routines: List<GymApi.Routine>,
    restLabel: String?,
    onPick: (String?, Boolean) -> Unit,
    extra: String?,
) {
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        // Rows keep the list order. Because clickable comes before padding, the padded area is
        // also tappable.
        routines.forEach { r ->
            Row(
                Modifier.fillMaxWidth().clickable { onPick(r.id, false) }.padding(vertical = S.sm),
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val c = gymColor(r.color)
                // If gymColor returns null for the routine's color, the dot falls back to C.blue.
                Box(Modifier.size(12.dp).clip(CircleShape).background(c ?: C.blue))
                Text(r.name, color = C.ink, style = Txt.body)
            }
        }
        // A null restLabel falls back to the mobile_gymRest string resource. This row is always
        // shown, even when routines is empty.
        Text(restLabel ?: stringResource(R.string.mobile_gymRest), style = Txt.body, color = C.muted,
            modifier = Modifier.fillMaxWidth().clickable { onPick(null, false) }.padding(vertical = S.sm))
        // Optional extra choice, only shown when the caller offers one; it picks with the flag set.
        if (extra != null) Text(extra, style = Txt.body, color = C.blueText,
            modifier = Modifier.fillMaxWidth().clickable { onPick(null, true) }.padding(vertical = S.sm))
    }
}
