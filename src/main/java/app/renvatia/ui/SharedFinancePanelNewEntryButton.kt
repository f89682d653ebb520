/*
 * Small, always-enabled button whose label depends on kind: exactly "money" shows the new-entry
 * text, and any other value shows the new-bill text. Tapping it replaces any current draft with a
 * fresh one built by SharedFinancePanelNewBill from the active members, the day and the receivers
 * state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.ui.kit.SmallButton
import java.time.LocalDate

/** Starts a new entry or bill draft, clearing error and conflict. */
internal class SharedFinancePanelNewEntryButton(
    private val kind: String,
    private val error: MutableState<Boolean>,
    private val draft: MutableState<SharedFinanceApi.Draft?>,
    private val active: List<SharedCalendarApi.Member>,
    private val day: LocalDate,
    private val receivers: MutableState<List<String>?>,
    private val conflict: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        SmallButton(
            stringResource(if (kind == "money") R.string.mobile_sfNewEntry else R.string.mobile_sfNewBill),
            remember(error, draft, active, day, receivers) {
                {
                    // Both flags are reset before the new draft is set, so a stale error or
                    // conflict banner from an earlier request does not show against the new draft.
                    conflict.value = false
                    error.value = false
                    draft.value = SharedFinancePanelNewBill(
                        active,
                        day,
                        receivers,
                    )
                }
            },
            enabled = true,
            icon = Ink.add,
        )
    }
}
