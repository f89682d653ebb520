/*
 * A no-argument callback that sets viewing to the message of row, which must be a Row_.Msg.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

private class ViewMessageAction(
    private val row: Row_,
    private val viewing: MutableState<ChatApi.Message?>,
) : () -> Unit {
    override fun invoke() { viewing.value = (row as Row_.Msg).m }
}
