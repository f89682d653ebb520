/*
 * Maps a list index to the content type of the person stored there.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class ChatListPersonContentType(
  private val contentType: (ChatApi.Person) -> Any?,
  private val items: List<ChatApi.Person>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
