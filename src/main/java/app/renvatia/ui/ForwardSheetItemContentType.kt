/*
 * Turns a per-conversation content-type function into an index-based lookup: the index picks a
 * conversation from items, and its content type is returned.
 */
package app.renvatia.ui

import app.renvatia.net.ChatApi

/**
 * Looks up the content type of the ForwardSheet item at an index.
 */
internal class ForwardSheetItemContentType(
    private val contentType: Function1<ChatApi.Conversation, Any?>,
    private val items: List<ChatApi.Conversation>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        val item = items[it]
        return contentType.invoke(item)
    }
}
