/*
 * Maps a list index to the content type of the message stored there.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

internal class ChatListMessageContentType(
  private val contentType: (ChatApi.Message) -> Any?,
  private val items: List<ChatApi.Message>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
