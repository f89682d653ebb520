/*
 * Groups strings by themselves, so calls such as eachCount tally each distinct string.
 */
package app.renvatia.ui

class TrackKeyGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()
    override fun keyOf(element: String): String = element
}
