/*
 * Renders a wish-planning form in a column: the wish title, the shared plan fields bound to
 * makeState and onState, a target amount field, and a conflict message. All edits go straight into
 * caller-owned MutableState, so the caller sees them without callbacks.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

private class SharedWishPlanFormContent(
    private val w: SharedCalendarApi.Wish,
    private val amountState: MutableState<String>,
    private val enabled: Boolean,
    private val error: Boolean,
    private val makeState: MutableState<String>,
    private val onState: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(w.title, color = C.ink, style = Txt.h3)
        FormGroup { SharedWishPlanFormFields(w, enabled, makeState, onState) }
        // The target amount field only applies to "goal" wishes.
        if (makeState.value == "goal") {
            SharedField(
                amountState.value,
                { onAmountChanged(amountState, it) },
                stringResource(R.string.mobile_sgTarget),
                enabled,
            )
        }
        // The conflict text shows whenever error is true; nothing here clears it.
        if (error) Text(stringResource(R.string.mobile_sfConflict), color = C.redText, style = Txt.xs)
    }

    /**
     * Stores the raw text unparsed, so amountState may hold any string.
     */
    private fun onAmountChanged(state: MutableState<String>, value: String) {
        state.value = value
    }
}
