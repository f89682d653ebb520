/*
 * A one-argument callback that holds a function and a list item and passes both to one of two
 * SharedListsKt helpers, chosen by the stored id.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda20`(
    @JvmField val `f$0`: Function1<*, *>,
    @JvmField val `f$1`: SharedCalendarApi.ListItem,
    @JvmField val `$r8$classId`: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A non-Boolean argument throws ClassCastException here, before either helper runs.
        val checked = p1 as Boolean
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            0 -> SharedListsKt.`$r8$lambda$ZWyhM3z1VrU0dDcEiO59O8C0Mc4`(`f$0`, `f$1`, checked)
            else -> SharedListsKt.`$r8$lambda$av_FpIVelcUIlUMUvrWMqK9Yzbw`(`f$0`, `f$1`, checked)
        }
    }
}
