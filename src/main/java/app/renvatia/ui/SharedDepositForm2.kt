/*
 * Lays out the deposit inputs in the caller's column. Each control writes straight into a
 * MutableState passed in from outside, so the caller holds the typed values, not this class.
 * SharedDepositForm1 takes states with the same names for its save call. The single enabled flag
 * greys out every control at once.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi.Saving

/**
 * Shared deposit form fields: amount, note, planned date, the
 * record-money switch of a shared saving, and the conflict error.
 */
internal class SharedDepositForm2(
    private val amount: MutableState<String>,
    private val enabled: Boolean,
    private val error: Boolean,
    private val note: MutableState<String>,
    private val saving: Saving,
    private val on: MutableState<String>,
    private val record: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        columnScope.run {
            // The amount is stored as raw text with no filtering, and savingMinor turns it into a
            // number only when saving.
            SharedField(
                label = stringResource(R.string.mobile_sgAmount),
                value = amount.value,
                onValueChange = remember(amount) { { v -> amount.value = v } },
                enabled = enabled,
            )
            // Input beyond 2000 characters is cut off, so pasting 2500 characters keeps only the
            // first 2000.
            SharedField(
                label = stringResource(R.string.mobile_ptNote),
                value = note.value,
                onValueChange = remember { { v -> note.value = v.take(2000) } },
                enabled = enabled,
            )
            FormGroup {
                PlannerDateRow(
                    label = stringResource(R.string.mobile_ptPlanned),
                    value = on.value,
                    enabled = enabled,
                    onChange = remember { { v -> on.value = v } },
                )
                // Only a shared saving shows the record-money switch.
                if (saving.visibility == "shared") {
                    // The divider sits only between the date row and the switch, so it disappears
                    // along with the switch.
                    FormDivider()
                    FormRow(
                        ico = Ph.piggyBank,
                        title = stringResource(R.string.mobile_sgRecordMoney),
                    ) {
                        // The switch follows the same enabled flag as the text fields.
                        Switch(
                            checked = record.value,
                            onCheckedChange =
                                remember { { v -> record.value = v } },
                            enabled = enabled,
                        )
                    }
                }
            }
            // Only the caller's error flag drives the conflict message, and the message does not
            // disable the fields by itself.
            if (error) {
                Text(
                    text = stringResource(R.string.mobile_sfConflict),
                    style = Txt.xs,
                    color = C.redText,
                )
            }
        }
    }
}
