/*
 * A click callback that picks one of two retry paths for a Row_.Msg row.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.chat.ChatHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RetryOrResendAction(
    private val row: Row_,
    private val scope: CoroutineScope,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val m = (row as Row_.Msg).m
        // Only a message with file id "local" and a clientId gets the suspending attachment retry,
        // launched in scope; every other message goes to ChatHub.retry.
        if (m.file?.id == "local" && m.clientId != null) {
            scope.launch { retryAttachment(context, row) }
        } else ChatHub.retry((row as Row_.Msg).m)
    }
}
