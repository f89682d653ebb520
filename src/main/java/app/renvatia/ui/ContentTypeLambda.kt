/*
 * Turns a per-item content-type function into one indexed by list position.
 */
package app.renvatia.ui

internal class ContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
