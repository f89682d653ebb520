/*
 * Shows the save button for a trip draft, but only when editing is allowed. Pressing it passes the
 * current draft.value to save. The button is enabled only when nothing is busy or uploading, the
 * title is not blank and the end date is not before the start date.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.PrimaryButton

private class TripFormSave(
    private val enabled: Boolean,
    private val save: (SharedPlannerApi.Trip) -> Unit,
    private val draft: MutableState<SharedPlannerApi.Trip>,
    private val busy: Boolean,
    private val uploading: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        if (enabled) {
            PrimaryButton(
                stringResource(R.string.common_save),
                onClick = { save(draft.value) },
                enabled = !busy && !uploading.value && draft.value.title.isNotBlank() &&
                    draft.value.endsOn >= draft.value.startsOn,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
