/*
 * Returns null for every item, so all list items share one content type.
 */
package app.renvatia.ui

// Default content type of the person list items: none.
object NewChatSheetItemsContentTypeDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
