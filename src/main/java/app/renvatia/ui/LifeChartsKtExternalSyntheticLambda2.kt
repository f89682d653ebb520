/*
 * Holds a LifeApi.YearDay and, when called, runs yearDayAction for kind 0 or yearDayAltAction
 * otherwise.
 */
package app.renvatia.ui

import app.renvatia.net.LifeApi

class LifeChartsYearDayAction(val day: LifeApi.YearDay, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> yearDayAction(day)
            else -> yearDayAltAction(day)
        }
    }
}
