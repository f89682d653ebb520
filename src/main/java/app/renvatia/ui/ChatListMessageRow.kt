/*
 * Renders the message at a list index as a clickable row, showing its conversation's label and a
 * body preview. The conversation comes from shared state, so changes to that list recompose the
 * row.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.net.ChatApi

internal class ChatListMessageRow(
  private val items: List<ChatApi.Message>,
  private val onOpen: (ChatApi.Message) -> Unit,
  private val all: State<List<ChatApi.Conversation>>,
  private val me: String,
) {
  val invoke: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val message = items[index]
    val conversation = all.value.firstOrNull { it.id == message.conversationId }
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = remember(onOpen, message) { { onOpen(message) } })
            .padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
      Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A missing conversation gives an empty title instead of dropping the row.
        val text: String = conversation?.label(me) ?: ""
        Text(text = text, color = C.ink, fontWeight = FontWeight.SemiBold, style = Txt.sm)
        // A null body shows as empty text, and longer bodies are cut off after two lines.
        Text(text = message.body ?: "", color = C.muted, maxLines = 2, style = Txt.xs)
      }
    }
  }
}
