/*
 * Renders the editable fields of one shared shopping list inside a column: name, icon, planned
 * date and private visibility, plus a conflict message. Every control writes a changed copy of row
 * into draft and never edits row itself. Controls are disabled while busy is set or when editable
 * is false.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

import java.time.LocalDate

class SharedListsRowForm(
    val row: SharedCalendarApi.ShoppingList,
    val draft: MutableState<SharedCalendarApi.ShoppingList>,
    val editable: Boolean,
    val owner: String,
    val busy: MutableState<Boolean>,
    val error: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.SharedCalendarForm() {
        // Names longer than 160 characters are cut, so a 200-character input keeps only its first
        // 160 characters.
        SharedField(
            row.name,
            { draft.value = row.copy(name = it.take(160)) },
            stringResource(R.string.mobile_spListName),
            editable && !busy.value
        )
        PlannerChoice(
            stringResource(R.string.mobile_ptIcon),
            listOf(
                "shoppingCart" to stringResource(R.string.mobile_ptLists),
                "listChecks" to stringResource(R.string.mobile_ptTasks)
            ),
            row.icon,
            editable && !busy.value
        ) { draft.value = row.copy(icon = it) }
        // Turning the switch on stores today's date as LocalDate ISO text, and turning it off sets
        // plannedOn to null, which also hides the date field below.
        TaskSwitch(
            stringResource(R.string.mobile_ptPlanned),
            row.plannedOn != null,
            editable && !busy.value
        ) { checked ->
            draft.value = row.copy(
                plannedOn = if (checked) LocalDate.now().toString() else null
            )
        }
        // The date field is shown only while plannedOn has a value. It gets no enabled flag, so its
        // changes are written only when editable is true and busy is not set.
        row.plannedOn?.let { date ->
            DateField(date, { if (editable && !busy.value) draft.value = row.copy(plannedOn = it) }, stringResource(R.string.mobile_ptPlanned))
        }
        // Beyond the editable and busy checks, visibility can change only when the row's version
        // is 0 or owner created it. Checked maps to "private" and unchecked maps to "shared".
        TaskSwitch(
            stringResource(R.string.mobile_spPrivate),
            row.visibility == "private",
            editable && !busy.value && (row.version == 0 || row.createdBy == owner),
            true
        ) { checked -> draft.value = row.copy(visibility = if (checked) "private" else "shared") }
        // The error flag only chooses whether the conflict text is shown.
        if (error.value) {
            Text(
                stringResource(R.string.mobile_sfConflict),
                color = C.redText,
                style = Txt.xs
            )
        }
    }
}
