/*
 * Function that discards its argument and always returns null.
 */
package app.renvatia.ui

object NullKey: Function1<Any?, Nothing?> {
    override fun invoke(obj: Any?): Nothing? {
        return null
    }
}
