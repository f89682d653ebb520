/*
 * Turns a person into a conversation id through ChatHub.openWith; openPersonChatAction wraps that
 * suspend work in a plain lambda started with ChatHub.launch.
 */
package app.renvatia.ui

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** opens a 1-to-1 with `person`, then hands the conversation id to `onOpen` */
private suspend fun openPersonChat(person: ChatApi.Person, onOpen: (String) -> Unit) {
  val convo = ChatHub.openWith(listOf(person.id))
  // Runs only after openWith returns; if openWith throws, onOpen is never called.
  onOpen(convo.id)
}

/** action that launches [openPersonChat] on the chat hub */
private fun openPersonChatAction(person: ChatApi.Person, onOpen: (String) -> Unit): () -> Unit =
  { ChatHub.launch { openPersonChat(person, onOpen) } }
