/*
 * Shows a delete button for one checklist item. A press first clears the deleting state, then
 * passes deleteChecklistItem for this item to act together with the reload and error states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ChecklistDeleteButton(
    scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context,
    item: CalendarApi.ChecklistItem,
    deleting: MutableState<CalendarApi.ChecklistItem?>, reload: MutableState<Boolean>,
    error: MutableState<String?>
) {
    TextButton(onClick = {
        deleting.value = null
        act(scope, reload, error) { deleteChecklistItem(context, item) }
    }) { Txt.body(stringResource(R.string.common_delete)) }
}
