/*
 * Renders one shared calendar space as a tappable list row. The subtitle joins the status or role,
 * the member count and the owed amount with " · ". Tapping the row selects that space both in the
 * caller's state and in the global TabRequests holders.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.ListRow

@Composable
internal fun ColumnScope.SharedCalendarEntryContent(
    entry: SharedCalendarApi.Space,
    selected: MutableState<String?>,
    draft: MutableState<SharedCalendarDraft?>,
    manage: MutableState<Boolean>,
) {
    // The owed segment appears only for a positive owedMinor, so zero or a negative amount gives
    // an empty suffix.
    val owe = if (entry.owedMinor > 0) " · " + stringResource(R.string.mobile_gOwe, sharedMoney(entry.owedMinor)) else ""
    // A "pending" status replaces the role label, and a peopleCount of 0 drops the people segment.
    // For example, status "pending" with 3 people and nothing owed yields the pending label, " ·
    // ", then the people label.
    val subtitle = stringResource(if (entry.status == "pending") R.string.mobile_csPending else roleRes(entry.role)) + (if (entry.peopleCount > 0) " · " + stringResource(R.string.mobile_gPeople, entry.peopleCount.toString()) else "") + owe
    ListRow(entry.name, leading = { SharedCalendarEntryIcon(entry) }, subtitle = subtitle, trailing = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = C.muted)
    }, onClick = {
        selected.value = entry.id;
        draft.value = null;
        manage.value = false;
        TabRequests.calendarFinanceKind.value = null;
        TabRequests.calendarFinanceItem.value = null;
        TabRequests.calendarFinanceMode.value = null;
        TabRequests.calendarSpace.value = entry.id
    })
}
