/*
 * A function that ignores its argument and always returns null.
 */
package app.renvatia.ui

internal object SoundPickerItemsDefault : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
