/*
 * Turns a key selector over items into one over indexes, using items[index].
 */
package app.renvatia.ui

private class ImportPickerKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Triple<String, String, String?>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
