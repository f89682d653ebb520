/*
 * Turns a content-type selector over items into one over indexes, using items[index].
 */
package app.renvatia.ui

private class ImportPickerContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Triple<String, String, String?>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
