/*
 * Adapts a per-item key function to a per-index one, so a position becomes items[index] and then
 * its key.
 */
package app.renvatia.ui

import kotlin.jvm.internal.Lambda

class LifeMonthlyChartItemsKey(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        // The index must be a Number. An index outside the list throws IndexOutOfBoundsException.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
