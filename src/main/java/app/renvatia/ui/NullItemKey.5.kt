/*
 * Returns null as the key for any item, whatever its value.
 */
package app.renvatia.ui

internal object NullItemKey : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
