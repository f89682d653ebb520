/*
 * Sorts conversations by me.pinned in descending order, because b is compared against a. It serves
 * as the first sort key.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubLoadCachePinnedComparator() : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return compareValues(b.me.pinned, a.me.pinned)
    }
}
