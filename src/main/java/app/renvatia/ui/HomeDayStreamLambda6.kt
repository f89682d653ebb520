/*
 * Binds a two-argument handler and a day into a one-argument callback. The variant picks which
 * function gets handler, day and the incoming argument.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class HomeDayStreamLambda6 : Function1<Any?, Any?> {
    val variant: Int
    val handler: Function2<*, *, *>
    val day: HomeApi.Day

    constructor(handler: Function2<*, *, *>, day: HomeApi.Day, variant: Int) {
        this.variant = variant
        this.handler = handler
        this.day = day
    }

    /**
     * Variants 0 and 1 expect a HomeApi.Entry argument, while 2 and every higher value expect a
     * String. Any other argument type throws ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (this.variant) {
            0 -> entriesColumnEntryAction(this.handler, this.day, obj as HomeApi.Entry)
            1 -> weekEntry(this.handler, this.day, obj as HomeApi.Entry)
            2 -> weekStripTextAction(this.handler, this.day, obj as String)
            else -> weekStripLabelAction(this.handler, this.day, obj as String)
        }
    }
}
