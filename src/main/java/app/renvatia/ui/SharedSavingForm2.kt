/*
 * Puts the saving form's buttons in the caller's column. Save is enabled only when the outer flag
 * holds, the title has non-whitespace text and savingMinor gives a positive value. The amount is
 * therefore parsed on each recomposition for this check and again on click.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi.Saving
import app.renvatia.ui.kit.SmallButton

/**
 * Save and delete actions of the shared saving form. Save passes the
 * saving with the parsed amount and whether it has reminders; delete
 * shows only for a saved version.
 */
internal class SharedSavingForm2(
    private val enabled: Boolean,
    private val saving: Saving,
    private val amount: MutableState<String>,
    private val save: (Saving, Boolean) -> Unit,
    private val delete: () -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        columnScope.run {
            SmallButton(
                label = stringResource(R.string.common_save),
                onClick =
                    remember(amount, save, saving) {
                        {
                            // The copy replaces only amount, and every other field goes to save as
                            // received. The flag is true when reminderOffsets has at least one
                            // entry, and a null parse makes the click do nothing.
                            savingMinor(amount.value)?.let { minor ->
                                save(
                                    saving.copy(amount = minor),
                                    saving.reminderOffsets.isNotEmpty(),
                                )
                            }
                        }
                    },
                fullWidth = true,
                enabled =
                    enabled &&
                        saving.title.isNotBlank() &&
                        (savingMinor(amount.value) ?: 0L) > 0L,
            )
            // Version 0 counts as not yet saved, so a new saving offers no delete.
            if (saving.version > 0) {
                // Delete ignores the title and amount checks and is gated only by enabled.
                SmallButton(
                    label = stringResource(R.string.common_delete),
                    onClick = delete,
                    enabled = enabled,
                )
            }
        }
    }
}
