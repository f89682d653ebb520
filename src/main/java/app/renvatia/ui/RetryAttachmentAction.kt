/*
 * A suspending helper that passes the message of the Row_.Msg row to ChatAttachments.retry.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.work.ChatAttachments

private suspend fun retryAttachment(context: Context, row: Row_) {
    ChatAttachments.retry(context, (row as Row_.Msg).m)
}
