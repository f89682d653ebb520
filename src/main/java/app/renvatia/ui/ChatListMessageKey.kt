/*
 * Adapts a per-message key function to index lookups over a fixed list.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class ChatListMessageKey(
  private val key: (ChatApi.Message) -> Any,
  private val items: List<ChatApi.Message>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
