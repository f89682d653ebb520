/*
 * Draws one selectable chip per LARC_KINDS entry; choosing a chip stores its value in kind, and
 * when life has a month count for that value and day parses the start text, it rewrites expires to
 * the start plus those months.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.LarcKindChips(
    kind: MutableState<String>,
    life: Map<String, Long>,
    started: MutableState<String>,
    expires: MutableState<String>,
) {
    LARC_KINDS.forEach { (value, label) ->
        val selected = kind.value == value
        // Keyed on value so each chip keeps the same click lambda across recompositions.
        val select = remember(value) {
            {
                kind.value = value
                val months = life[value]
                if (months != null) day(started.value)?.let { expires.value = it.plusMonths(months).toString() }
            }
        }
        Chip(stringResource(label), selected, select)
    }
}
