/*
 * Adapts a per-item content-type function to a per-index one by looking up items[index] and
 * passing that item to contentType.
 */
package app.renvatia.ui

import kotlin.jvm.internal.Lambda

class LifeMonthlyChartItemsContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        // The index must be a Number and within the list's bounds.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
