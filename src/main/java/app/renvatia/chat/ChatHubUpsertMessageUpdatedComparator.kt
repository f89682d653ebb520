/*
 * Returns the result of previous when it is nonzero, and otherwise orders by updatedAt descending,
 * so the larger value comes first.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubUpsertMessageUpdatedComparator(val previous: Comparator<ChatApi.Conversation>) : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return previous.compare(a, b).let { if (it != 0) it else compareValues(b.updatedAt, a.updatedAt) }
    }
}
