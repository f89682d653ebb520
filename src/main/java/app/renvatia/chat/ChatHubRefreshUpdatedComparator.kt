/*
 * Keeps the order from previous and breaks its ties by updatedAt, with the larger value first,
 * because b is compared against a.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubRefreshUpdatedComparator(val previous: Comparator<ChatApi.Conversation>) : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return previous.compare(a, b).let { if (it != 0) it else compareValues(b.updatedAt, a.updatedAt) }
    }
}
