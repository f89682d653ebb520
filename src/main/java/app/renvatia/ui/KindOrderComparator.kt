/*
 * Sorts kind strings by comparing the values kindOrder returns for each one.
 */
package app.renvatia.ui

import java.util.Comparator

/** Orders kinds by [kindOrder]. */
private class KindOrderComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(kindOrder(a), kindOrder(b))
}
