/*
 * Sorts conversations by me.pinned in descending order by comparing b against a, so it serves as
 * the primary key of the chain.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubUpsertConversationPinnedComparator() : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return compareValues(b.me.pinned, a.me.pinned)
    }
}
