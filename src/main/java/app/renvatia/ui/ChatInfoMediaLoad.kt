/*
 * Reads the tab string held in mediaTab, asks ChatApi.media for that conversation, and writes the
 * outcome into the media state for observers.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ChatApi

/** loads the conversation's media for the selected tab; on any error the list becomes empty */
internal suspend fun loadChatMedia(
  context: Context,
  conversation: ChatApi.Conversation,
  mediaTab: MutableState<String>,
  media: MutableState<List<Any?>>,
) {
  // mediaTab is read once when the call starts, so switching tabs during the request does not
  // change which tab is fetched.
  val r =
    runCatching { ChatApi.media(context, conversation.id, mediaTab.value) }
  media.value = r.getOrElse { emptyList() }
}
