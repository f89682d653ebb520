/*
 * Binds a one-argument handler and a day into a zero-argument callback. The variant picks which
 * function receives both.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class HomeDayStreamLambda7 : Function0<Any?> {
    val variant: Int
    val handler: Function1<*, *>
    val day: HomeApi.Day

    constructor(handler: Function1<*, *>, day: HomeApi.Day, variant: Int) {
        this.variant = variant
        this.handler = handler
        this.day = day
    }

    /**
     * Values 0 to 2 each map to one function, and any other variant calls dayStreamDayAction.
     */
    override fun invoke(): Any? {
        return when (this.variant) {
            0 -> entriesColumnDayAction(this.handler, this.day)
            1 -> weekEntryDayAction(this.handler, this.day)
            2 -> weekEntrySecondaryDayAction(this.handler, this.day)
            else -> dayStreamDayAction(this.handler, this.day)
        }
    }
}
