/*
 * Renders the edit form for a shared saving: title and target fields, a due-date row, reminder and
 * private switches, and a conflict note. No control edits the saving in place; each builds a copy
 * and hands it to change, so the caller holds the current value. The target stays as raw text in
 * amountState.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

private class SharedSavingFormContent(
    private val saving: SharedCalendarApi.Saving,
    private val change: (SharedCalendarApi.Saving) -> Unit,
    private val enabled: Boolean,
    private val amountState: MutableState<String>,
    private val error: Boolean,
    private val me: String,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        SharedField(
            saving.title,
            // Titles are cut to 160 characters.
            { change(saving.copy(title = it.take(160))) },
            stringResource(R.string.mobile_spTaskTitle),
            enabled = enabled,
        )
        // Typed text goes into amountState unparsed and is kept as entered.
        SharedField(
            amountState.value,
            { amountState.value = it },
            stringResource(R.string.mobile_sgTarget),
            enabled = enabled,
        )
        FormGroup {
            PlannerDateRow(
                stringResource(R.string.mobile_ptDue),
                saving.targetOn,
                enabled,
            ) { change(saving.copy(targetOn = it)) }
            FormDivider()
            FormRow(Ph.bell, stringResource(R.string.mobile_sgReminder)) {
                // The reminder counts as on when any offset exists; switching on replaces the list
                // with the single offset 0, dropping any others.
                Switch(
                    checked = saving.reminderOffsets.isNotEmpty(),
                    onCheckedChange = {
                        change(saving.copy(reminderOffsets = if (it) listOf(0) else emptyList()))
                    },
                    enabled = enabled,
                )
            }
            FormDivider()
            FormRow(Ph.lock, stringResource(R.string.mobile_spPrivate)) {
                // Any visibility other than "private" shows as off, and switching off always
                // writes "shared".
                Switch(
                    checked = saving.visibility == "private",
                    onCheckedChange = {
                        change(saving.copy(visibility = if (it) "private" else "shared"))
                    },
                    // Only new savings or their creator may change the visibility.
                    enabled = enabled && (saving.version == 0 || saving.createdBy == me),
                )
            }
        }
        // Shown whenever the caller sets error; nothing here clears it.
        if (error) Text(
            stringResource(R.string.mobile_sfConflict),
            color = C.redText,
            style = Txt.xs,
        )
    }
}
