/*
 * Turns a per-item key function into one looked up by list position.
 */
package app.renvatia.ui

internal class GridItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = key(items[i])
}
