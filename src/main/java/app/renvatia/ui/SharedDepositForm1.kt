/*
 * Draws one full-width save button in the caller's column. On click, it turns the amount text into
 * a minor-unit value through savingMinor and passes it to the save callback, together with the
 * planned date, note, record flag and deposit id.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SmallButton

/**
 * Save action of the shared deposit form. A withdraw flips the sign of
 * the saved amount.
 */
internal class SharedDepositForm1(
    private val enabled: Boolean,
    private val amount: MutableState<String>,
    private val save: (Long, String, String, Boolean, String) -> Unit,
    private val withdraw: Boolean,
    private val depositId: String,
    private val on: MutableState<String>,
    private val note: MutableState<String>,
    private val record: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        columnScope.run {
            SmallButton(
                label = stringResource(R.string.common_save),
                onClick =
                    remember(amount, save, withdraw, depositId) {
                        {
                            // A null from savingMinor makes the click do nothing, so save never
                            // receives an unparsed amount. If 500 is parsed and withdraw is set,
                            // save receives -500.
                            savingMinor(amount.value)?.let { minor ->
                                // A withdraw flips the sign.
                                val delta = if (withdraw) -minor else minor
                                // The remembered lambda is keyed only on amount, save, withdraw
                                // and depositId. It reads on, note and record through value at
                                // click time, so it sends their current contents.
                                save(
                                    delta,
                                    on.value,
                                    note.value,
                                    record.value,
                                    depositId,
                                )
                            }
                        }
                    },
                fullWidth = true,
                // Disabled until the amount parses to a positive value.
                enabled = enabled && (savingMinor(amount.value) ?: 0L) > 0L,
            )
        }
    }
}
