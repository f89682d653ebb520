/*
 * Sends the item's update payload for the space. On success it clears the selection and increments
 * serial.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

suspend fun updateListItem(
    item: SharedCalendarApi.ListItem,
    space: SharedCalendarApi.Space,
    context: Context,
    owner: String,
    onForbidden: () -> Unit,
    error: MutableState<String?>,
    selected: MutableState<SharedCalendarApi.ListItem?>,
    serial: MutableState<Int>,
    busy: MutableState<Boolean>
) {
    try {
        if (
            send(
                space,
                context,
                owner,
                onForbidden,
                error,
                item.update()
            )
        ) {
            selected.value = null
            serial.value = serial.value + 1
        }
    } finally {
        // Busy is cleared in finally, so a send that fails, throws or is cancelled still releases
        // the flag.
        busy.value = false
    }
}
