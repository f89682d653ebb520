/*
 * Renders the plan rows in a column from shared mutable state, active plans first and then by due
 * date. Each subtitle joins the status, the due date and the count of finished steps. Tapping a
 * row stores that plan in the open state, and an empty list shows a muted placeholder.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/** The plans list rows, sorted active-first then by due date. */
private class PlansSheetContent(
    private val list: MutableState<List<ThingsApi.Plan>>,
    private val open: MutableState<ThingsApi.Plan?>,
) {
    @Composable
    fun ColumnScope.Plans() {
        // Booleans sort false before true, so status "active" comes first. Due dates compare as
        // strings, and a missing date becomes "9999", which places it after dates that start with
        // lower digits.
        list.value.sortedWith(
            compareBy({ it.status != "active" }, { it.dueOn ?: "9999" })
        ).forEach { p ->
            val done = p.steps.count { it.done }
            // The step count appears only when the plan has steps, for example "2/5" when two of
            // five steps are done.
            ListRow(
                title = p.title,
                subtitle = listOfNotNull(
                    p.status,
                    p.dueOn?.let { stringResource(R.string.mobile_thDue) + " " + it },
                    if (p.steps.isNotEmpty()) "$done/${p.steps.size}" else null
                ).joinToString(" · "),
                trailing = { PlanProgressLabel(p) },
                onClick = remember(p) { { open.value = p } },
            )
        }
        // This reads the state again, so an empty list shows the placeholder instead of rows.
        if (list.value.isEmpty()) {
            Text(stringResource(R.string.common_nothingYet), modifier = Modifier.padding(S.md),
                color = C.muted, style = Txt.sm)
        }
    }
}
