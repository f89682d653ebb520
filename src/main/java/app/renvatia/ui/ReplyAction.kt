/*
 * Sets replyTo to the row's message only when it is not pending and unsentAt is null; otherwise it
 * leaves replyTo unchanged.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

private class ReplyAction(
    private val row: Row_,
    private val replyTo: MutableState<ChatApi.Message?>,
) : () -> Unit {
    override fun invoke() {
        val m = (row as Row_.Msg).m
        if (m.unsentAt == null && !m.pending) replyTo.value = m
    }
}
