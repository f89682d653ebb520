/*
 * Puts conversations with the larger me.pinned value first by comparing b against a, which
 * reverses the natural order.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubRefreshPinnedComparator() : Comparator<ChatApi.Conversation> {
    override fun compare(a: ChatApi.Conversation, b: ChatApi.Conversation): Int {
        return compareValues(b.me.pinned, a.me.pinned)
    }
}
