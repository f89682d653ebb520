/*
 * Key function that ignores its item and always returns null.
 */
package app.renvatia.ui

object AdultVaultNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
