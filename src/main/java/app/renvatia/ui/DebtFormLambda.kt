/*
 * Passes each text-field change to one of four form handlers, chosen by a kind code fixed at
 * construction, together with the shared values map and state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared value-change callback; [kind] selects which form handles the new value.
class DebtFormLambda(
    private val values: MutableMap<String, String>,
    private val kind: Int,
    private val state: MutableState<String>,
) :
    Function1<String, Unit> {
    override fun invoke(v: String) {
        when (kind) {
            0 -> {
                debtFormValueChanged(values, state, v)
            }
            1 -> {
                countdownFormValueChanged(values, state, v)
            }
            2 -> {
                shareLinkValueChanged(values, state, v)
            }
            else -> {
                liveShareValueChanged(values, state, v)
            }
        }
    }
}
