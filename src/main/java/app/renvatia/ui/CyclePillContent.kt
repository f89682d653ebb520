/*
 * Lists the cycle state's LARC entries as tappable rows, or a muted placeholder when the list is
 * empty. Each row takes its title from the matching entry in LARC_KINDS and its subtitle from the
 * date range plus the note. Tapping a row writes that entry into larcEdit, handing it to whatever
 * observes that state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CycleApi
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal class CyclePillContent(
    private val state: CycleApi.State,
    private val today: LocalDate,
    private val larcEdit: MutableState<CycleApi.Larc?>,
) {
    @Composable
    operator fun invoke() {
        if (state.larc.isEmpty()) {
            Text(
                stringResource(R.string.common_nothingYet),
                Modifier.padding(S.md),
                color = C.muted,
                style = Txt.sm,
            )
        }
        for (larc in state.larc) {
            // Days from today until the device expires, or null without an expiry date
            val daysLeft = day(larc.expires)?.let { ChronoUnit.DAYS.between(today, it) }
            // An unknown kind leaves this null, and the title falls back to the generic
            // mobile_cycLarcOther label.
            val kind = LARC_KINDS.firstOrNull { it.first == larc.kind }
            ListRow(
                stringResource(kind?.second ?: R.string.mobile_cycLarcOther),
                subtitle = arrayOf(plannerDate(larc.started) + " → " + plannerDate(larc.expires), larc.note)
                    .filterNotNull()
                    .joinToString(" · "),
                trailing = {
                    if (daysLeft != null) Text("$daysLeft", color = C.muted, style = Txt.xs)
                },
                onClick = { larcEdit.value = larc },
            )
        }
    }
}
