/*
 * Adapts a per-person key function to index lookups over a fixed list.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class ChatListPersonKey(
  private val key: (ChatApi.Person) -> Any,
  private val items: List<ChatApi.Person>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
