/*
 * Content-type function for chart list items that returns null for every item, shared through one
 * INSTANCE.
 */
package app.renvatia.ui

import kotlin.jvm.internal.Lambda

class LifeMonthlyChartItemsDefaultContentType : Lambda<Nothing?>(1), (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = LifeMonthlyChartItemsDefaultContentType()
    }
}
