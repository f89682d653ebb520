/*
 * A key function that returns null for every item it is given.
 */
package app.renvatia.ui

object NullGridItemKey : (Any?) -> Any? { override fun invoke(o: Any?) = null }
