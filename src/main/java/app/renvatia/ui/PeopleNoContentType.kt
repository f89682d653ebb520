/*
 * Content-type function that returns null for every item it receives.
 */
package app.renvatia.ui

private object PeopleNoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
