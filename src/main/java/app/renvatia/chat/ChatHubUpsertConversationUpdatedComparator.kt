/*
 * Defers to previous and uses updatedAt only when previous returns zero; larger updatedAt values
 * then come first, because b is compared against a.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubUpsertConversationUpdatedComparator(val previous: Comparator<ChatApi.Conversation>) : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return previous.compare(a, b).let { if (it != 0) it else compareValues(b.updatedAt, a.updatedAt) }
    }
}
