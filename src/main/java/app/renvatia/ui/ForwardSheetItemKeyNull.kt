/*
 * Ignores its argument and always returns null, whatever item is passed.
 */
package app.renvatia.ui

/**
 * Yields null for every item of the ForwardSheet list.
 */
internal object ForwardSheetItemKeyNull : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
