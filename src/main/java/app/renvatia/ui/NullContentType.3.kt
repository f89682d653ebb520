/*
 * Content-type function that ignores its argument and always returns null.
 */
package app.renvatia.ui

object NullContentType: Function1<Any?, Nothing?> {
    override fun invoke(obj: Any?): Nothing? {
        return null
    }
}
