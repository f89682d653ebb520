/*
 * Closes the confirmation by setting the shared confirm slot to null, the same state the confirm
 * button clears, and is disabled while saving is true.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton
import org.json.JSONObject

@Composable
internal fun SharedCalendarSheetCancelButton(confirmSlot: MutableState<JSONObject?>, isSaving: MutableState<Boolean>) {
    SecondaryButton(
        text = stringResource(R.string.common_cancel),
        onClick = {
            confirmSlot.value = null
        },
        enabled = !isSaving.value
    )
}
