/*
 * Because it suspends, it must run inside a coroutine. The try/finally clears busy even when
 * sending throws or the coroutine is cancelled.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi

/**
 * Sends the row's command; when that succeeds, clears the draft and advances
 * the serial. `busy` is released in every case.
 */
suspend fun sendShoppingCommand(
    row: SharedCalendarApi.ShoppingList,
    space: SharedCalendarApi.Space,
    ctx: Context,
    owner: String,
    onForbidden: () -> Unit,
    error: MutableState<String?>,
    draft: MutableState<ListDraft?>,
    serial: MutableState<Int>,
    busy: MutableState<Boolean>,
) {
    try {
        // Draft and serial change only when the send returns true; on false both stay as they
        // were. The error state and forbidden callback are handed to the send call.
        if (sharedListsPanelSend(space, ctx, owner, onForbidden, error, row.command())) {
            sharedListsPanelDraft(draft, null)
            // The serial is read and written back plus one, so a value of 4 becomes 5.
            sharedListsPanelSetSerial(serial, sharedListsPanelSerial(serial) + 1)
        }
    } finally {
        sharedListsPanelBusy(busy, false)
    }
}
