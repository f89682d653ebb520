/*
 * A no-argument callback that puts the row's message into menuFor. row must be a Row_.Msg, or the
 * cast throws.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

private class SetMenuForAction(
    private val row: Row_,
    private val menuFor: MutableState<ChatApi.Message?>,
) : () -> Unit {
    override fun invoke() { menuFor.value = (row as Row_.Msg).m }
}
