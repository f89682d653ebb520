/*
 * Orders conversations by me.pinned with the larger value first, because the arguments are
 * compared in swapped order.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubUpsertMessagePinnedComparator() : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return compareValues(b.me.pinned, a.me.pinned)
    }
}
