/*
 * Renders the cycle sheet as a segmented page switcher, an optional error banner, the selected
 * page and a privacy note. The constructor's states are shared with the owner, and this class
 * writes only page, logDay and reload. The switcher maps labels to CyclePage by position, so
 * labels must follow the order of CyclePage.entries.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CycleApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Segmented
import java.time.LocalDate

internal class CycleSheetContent(
    private val labels: List<String>,
    private val page: MutableState<CyclePage>,
    private val todayDate: LocalDate,
    private val error: MutableState<String?>,
    private val cycleState: MutableState<CycleApi.State?>,
    private val logDay: MutableState<LocalDate?>,
    private val reload: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        Segmented(
            labels,
            labels[page.value.ordinal],
            { page.value = CyclePage.entries[labels.indexOf(it)] },
            Modifier.fillMaxWidth(),
        )
        error.value?.let { msg -> Banner(msg, BannerTone.Danger) }
        val s = cycleState.value
        // A null state means nothing has loaded yet; the ellipsis appears only when there is no
        // error, and the early return also hides the privacy note.
        if (s == null) {
            if (error.value == null) {
                Text("…", color = C.muted, style = Txt.sm)
            }
            return
        }
        // The state's own today is used when day parses it, otherwise the device date.
        val today = day(s.today) ?: todayDate
        when (page.value) {
            CyclePage.Today -> CycleToday(s, today, { logDay.value = it })
            CyclePage.History -> CycleHistory(s, { logDay.value = it })
            // The Pill page only bumps the reload counter, and each new value is the signal for
            // observers of it.
            CyclePage.Pill -> CyclePill(s, today, { reload.intValue = reload.intValue + 1 })
        }
        Text(
            stringResource(R.string.mobile_cycPrivacy),
            Modifier.padding(top = S.sm),
            color = C.muted,
            style = Txt.xs,
        )
    }
}
