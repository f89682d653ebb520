/*
 * Sorts chapters by descending age, counting a missing age as zero.
 */
package app.renvatia.net

internal class ChronicleAgeComparator : Comparator<HomeApi.Chapter> {
    override fun compare(a: HomeApi.Chapter, b: HomeApi.Chapter): Int = compareValues(b.age ?: 0, a.age ?: 0)
}
