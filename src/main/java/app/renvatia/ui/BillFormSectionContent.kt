/*
 * Renders a form for line items with amounts assigned to people: the lines already added, then
 * inputs for a new line's label, amount and people. All state sits in the caller's MutableState
 * parameters, so edits here recompose this section and flow back to the caller. The add button
 * appends a LineInput built from the three new-line states and then clears them.
 */
package app.renvatia.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.S

import kotlin.Triple

@Composable
internal fun ColumnScope.BillFormSectionContent(
    items: MutableState<List<ThingsApi.LineInput>>,
    people: MutableState<List<Triple<String, String, String>>>,
    newLabel: MutableState<String>,
    newAmount: MutableState<String>,
    newWho: MutableState<Set<Int>>,
) {
    // Added line items
    Column(
        Modifier.padding(horizontal = S.md).padding(bottom = S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        // Each item's people are indices into people. Indices with no entry are dropped, and an
        // empty result shows the everyone text, so [0, 5] with two people shows only the first
        // one's name.
        items.value.forEachIndexed { i, item ->
            val who = item.people.mapNotNull { people.value.getOrNull(it)?.first }
                .joinToString(", ").ifBlank { stringResource(R.string.mobile_thEveryone) }
            ListRow(
                item.label,
                subtitle = who,
                trailing = { BillLineRow(item, i, items) },
            )
        }

        // Add-a-line row
        Row(
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.Top,
        ) {
            Field(newLabel.value, { newLabel.value = it }, stringResource(R.string.mobile_thLine),
                Modifier.weight(2f))
            Field(newAmount.value, { newAmount.value = it }, stringResource(R.string.mobile_calAmount),
                Modifier.weight(1f), true)
        }
        // Chips scroll sideways, so any number of people stays on one row.
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalAlignment = Alignment.Top,
        ) {
            people.value.forEachIndexed { i, p ->
                Chip(p.first, i in newWho.value) {
                    // Toggles index i in the set. Tap order doesn't matter because the add step
                    // sorts the indices.
                    newWho.value = if (i in newWho.value) newWho.value - i else newWho.value + i
                }
            }
        }
        SecondaryButton(stringResource(R.string.common_add),
            enabled = newLabel.value.isNotBlank() && (newAmount.value.toDoubleOrNull() ?: 0.0) > 0,
            onClick = {
                items.value = items.value + ThingsApi.LineInput(
                    label = newLabel.value.trim(), amount = newAmount.value.toDouble(),
                    qty = 1, people = newWho.value.sorted(),
                )
                newLabel.value = ""; newAmount.value = ""; newWho.value = emptySet()
            })
    }
}
