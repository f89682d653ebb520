/*
 * Turns a per-item key function into index form by looking up items[index]; an out-of-range index
 * throws.
 */
package app.renvatia.ui

/**
 * Ordinary Kotlin lambdas (type-erased) passed as LazyListScope.items key /
 * contentType lambdas (each is (Int)->Any?).
 */
private class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.key(this.items[index])
    }
}
