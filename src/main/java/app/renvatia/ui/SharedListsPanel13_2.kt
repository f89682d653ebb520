/*
 * Sends edits and deletions of one shared list item and draws the Save and Delete buttons that
 * start them. A tap sets busy and then launches a coroutine, which builds a SharedSyncCommand and
 * passes it to dispatch. On success, item is set to null and serial is incremented. On failure,
 * only busy is reset, so the form stays open for another try. The busy, item and serial states
 * belong to the caller.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SmallButton
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun saveListItem(
    row: SharedCalendarApi.ListItem, space: SharedCalendarApi.Space, ctx: Context,
    owner: String, onForbidden: () -> Unit, error: MutableState<Boolean>,
    item: MutableState<SharedCalendarApi.ListItem?>, serial: MutableState<Int>,
    busy: MutableState<Boolean>
) {
    // The command carries the row's current quantity and note, with the client time as an ISO-8601
    // instant string.
    val command = SharedSyncCommand(ListType.PT, ListOp.UPDATE, row.name, quantity = row.quantity, note = row.note, clientCreatedAt = Instant.now().toString())
    // On success busy is not reset here; nulling item closes the edited draft.
    if (dispatch(space, ctx, owner, command, onForbidden, error)) { item.value = null; serial.value += 1 } else busy.value = false
}

private suspend fun deleteListItem(
    row: SharedCalendarApi.ListItem, space: SharedCalendarApi.Space, ctx: Context,
    owner: String, onForbidden: () -> Unit, error: MutableState<Boolean>,
    item: MutableState<SharedCalendarApi.ListItem?>, serial: MutableState<Int>,
    busy: MutableState<Boolean>
) {
    // A delete sends only the name and timestamp; quantity and note are left at the command's
    // defaults.
    val command = SharedSyncCommand(ListType.PT, ListOp.DELETE, row.name, clientCreatedAt = Instant.now().toString())
    if (dispatch(space, ctx, owner, command, onForbidden, error)) { item.value = null; serial.value += 1 } else busy.value = false
}

@Composable
private fun ColumnScope.ListItemFormActions(
    editable: Boolean,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    space: SharedCalendarApi.Space,
    ctx: Context,
    owner: String,
    error: MutableState<Boolean>,
    onForbidden: () -> Unit,
    row: SharedCalendarApi.ListItem,
    item: MutableState<SharedCalendarApi.ListItem?>,
    serial: MutableState<Int>
) {
    // When the item is not editable, no buttons are drawn at all.
    if (editable) {
        PrimaryButton(
            stringResource(R.string.common_save),
            remember(busy, scope, space, ctx, owner, error, onForbidden, row, item, serial) {
                {
                    // Set before launching, so both buttons turn disabled while the request runs.
                    busy.value = true
                    scope.launch { saveListItem(row, space, ctx, owner, onForbidden, error, item, serial, busy) }
                }
            },
            !busy.value && !row.name.isBlank()
        )
        // Delete shares the busy flag with Save, so only one of them can be in flight from this
        // form.
        SmallButton(
            stringResource(R.string.common_delete),
            remember(busy, scope, space, ctx, owner, error, onForbidden, row, item, serial) {
                {
                    busy.value = true
                    scope.launch { deleteListItem(row, space, ctx, owner, onForbidden, error, item, serial, busy) }
                }
            },
            enabled = !busy.value
        )
    }
}
