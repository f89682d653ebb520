/*
 * Chains onto previous: a nonzero result from previous wins, and only ties fall back to updatedAt
 * descending, largest first.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubLoadCacheUpdatedComparator(val previous: Comparator<ChatApi.Conversation>) : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return previous.compare(a, b).let { if (it != 0) it else compareValues(b.updatedAt, a.updatedAt) }
    }
}
