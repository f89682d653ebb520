/*
 * Click action for a person: invoke cannot suspend, so it starts openPersonChat inside
 * ChatHub.launch and returns at once.
 */
package app.renvatia.ui

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

internal class OpenPersonAction(
    private val p: ChatApi.Person,
    private val onOpen: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        ChatHub.launch {
            openPersonChat(p, onOpen)
        }
    }
}
