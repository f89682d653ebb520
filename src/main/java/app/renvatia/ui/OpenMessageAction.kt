/*
 * Wraps a message as a no-argument click action that opens its conversation.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class OpenMessageAction(
    private val onOpen: (String) -> Unit,
    private val m: ChatApi.Message,
) : () -> Unit {
    override fun invoke() = onOpen(m.conversationId)
}
