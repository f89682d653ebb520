/*
 * Turns a per-conversation key function into an index-based lookup: the index picks a conversation
 * from items, and that conversation's key is returned.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

/**
 * Looks up the key of the ForwardSheet item at an index.
 */
internal class ForwardSheetItemKey(
    private val key: Function1<ChatApi.Conversation, Any?>,
    private val items: List<ChatApi.Conversation>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        val item = items[it]
        return key.invoke(item)
    }
}
