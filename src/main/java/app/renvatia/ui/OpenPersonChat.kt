/*
 * Passes onOpen the id of ChatHub's chat with this one person.
 */
package app.renvatia.ui

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

internal suspend fun openPersonChat(
    p: ChatApi.Person,
    onOpen: (String) -> Unit,
) {
    onOpen(ChatHub.openWith(listOf(p.id)).id)
}
