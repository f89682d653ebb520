/*
 * Key function that yields null for every element, whatever is passed in.
 */
package app.renvatia.ui

/** 对任意元素都返回 null */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
