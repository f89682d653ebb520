/*
 * A zero-argument callback that forwards a flag, an action, an entry handler and an entry. It
 * calls dayGanttSyncRowAction (variant 0) or photoStripAction (variant 1). The constructor used
 * sets the variant, and both calls receive the values in the same order.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class HomeDayStreamLambda19 : Function0<Any?> {
    val variant: Int
    val flag: Boolean
    val action: Function0<*>
    val onEntry: Function1<*, *>
    val entry: HomeApi.Entry

    constructor(flag: Boolean, onEntry: Function1<*, *>, entry: HomeApi.Entry, action: Function0<*>) {
        this.variant = 0
        this.flag = flag
        this.onEntry = onEntry
        this.entry = entry
        this.action = action
    }

    /**
     * This constructor differs from the first only in parameter order. Because fields are assigned
     * by name, invoke still passes action before onEntry.
     */
    constructor(flag: Boolean, action: Function0<*>, onEntry: Function1<*, *>, entry: HomeApi.Entry) {
        this.variant = 1
        this.flag = flag
        this.action = action
        this.onEntry = onEntry
        this.entry = entry
    }

    override fun invoke(): Any? {
        return when (this.variant) {
            0 -> dayGanttSyncRowAction(this.flag, this.action, this.onEntry, this.entry)
            else -> photoStripAction(this.flag, this.action, this.onEntry, this.entry)
        }
    }
}
