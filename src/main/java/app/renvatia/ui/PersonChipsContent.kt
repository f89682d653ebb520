/*
 * Shows the member chips of a shared bill: one chip that selects or clears everyone, then one chip
 * per active member. Every toggle writes draft.members, draft.automatic and each line's memberIds
 * in one copy, so the bill-wide selection and the per-line shares change together. Selection is
 * capped at 24 members.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

@ExperimentalLayoutApi
@Composable
private fun FlowRowScope.PersonChipsContent(
    active: List<SharedCalendarApi.Member>,
    draft: FinanceDraft,
    busy: Boolean,
    change: (FinanceDraft) -> Unit,
    name: (String) -> String
) {
    // Only the first 24 active members make up "everyone", which matches the 24-member cap used by
    // the single chips.
    val everyone = active.take(24).map { it.userId }
    val everyoneStr = stringResource(R.string.mobile_bfEveryone)
    // The chip checks only the count: with 30 active members and any 24 selected, it shows as
    // selected.
    PersonChip(everyoneStr, draft.members.size == everyone.size && everyone.isNotEmpty(), !busy, false) {
        // If the counts differ, all capped members are selected; if they match, everyone is
        // cleared.
        val selectAll = draft.members.size != everyone.size
        val members = if (selectAll) everyone else emptyList()
        val automatic = if (selectAll) everyone else emptyList<String>()
        // Every line's memberIds is replaced outright, so per-line choices are discarded.
        change(draft.copy(members = members, automatic = automatic, items = draft.items.map { it.copy(memberIds = members) }))
    }
    active.forEach { person ->
        val selected = person.userId in draft.members
        // A selected person can always be removed, but a new one can be added only while fewer
        // than 24 are selected.
        PersonChip(name(person.userId), selected, !busy && (selected || draft.members.size < 24), false) {
            val members = if (selected) draft.members - person.userId else draft.members + person.userId
            val automatic = if (selected) draft.automatic - person.userId else draft.automatic + person.userId
            // Each line gets the same add or remove as the bill-wide lists, based on the chip's
            // selected state.
            change(draft.copy(members = members, automatic = automatic, items = draft.items.map { line ->
                line.copy(memberIds = if (selected) line.memberIds - person.userId else line.memberIds + person.userId)
            }))
        }
    }
}
