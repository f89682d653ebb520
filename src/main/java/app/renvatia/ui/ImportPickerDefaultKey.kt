/*
 * Key selector that returns null for any argument it receives.
 */
package app.renvatia.ui

private object ImportPickerDefaultKey : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
