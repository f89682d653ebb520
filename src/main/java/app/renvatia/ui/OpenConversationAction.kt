/*
 * Click action that opens this conversation by passing its id to onOpen.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class OpenConversationAction(
    private val onOpen: (String) -> Unit,
    private val conversation: ChatApi.Conversation,
) : () -> Unit {
    override fun invoke() {
        onOpen(conversation.id)
    }
}
