/*
 * Sorts messages by seq in ascending order, so the lowest seq comes first.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi

class ChatHubLoadCacheSeqComparator() : Comparator<ChatApi.Message> {
    override fun compare(a: ChatApi.Message, b: ChatApi.Message): Int {
        return compareValues(a.seq, b.seq)
    }
}
