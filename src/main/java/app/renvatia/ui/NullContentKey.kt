/*
 * Key function ignoring its argument and always returning null.
 */
package app.renvatia.ui

object NullContentKey: Function1<Any?, Nothing?> {
    override fun invoke(obj: Any?): Nothing? {
        return null
    }
}
