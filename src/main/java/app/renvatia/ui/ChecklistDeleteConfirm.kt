/*
 * Cancel button that only sets the deleting state back to null. It makes no CalendarApi call, so
 * the item is kept.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi

@Composable
internal fun ChecklistDeleteConfirm(deleting: MutableState<CalendarApi.ChecklistItem?>) {
    TextButton(onClick = { deleting.value = null }) { Txt.body(stringResource(R.string.common_cancel)) }
}
