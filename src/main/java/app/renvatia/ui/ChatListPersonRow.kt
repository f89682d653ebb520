/*
 * Renders the person at a list index as a clickable row, reading presence from shared state so
 * presence updates recompose the row.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.renvatia.net.ChatApi

internal class ChatListPersonRow(
  private val items: List<ChatApi.Person>,
  private val onOpen: (ChatApi.Person) -> Unit,
  private val presence: State<Map<String, Boolean>>,
) {
  val invoke: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val person = items[index]
    // Live presence wins over the online flag the person was loaded with
    val online = presence.value[person.id] ?: person.online
    PersonRow(person, online, remember(person, onOpen) { { onOpen(person) } })
  }
}
