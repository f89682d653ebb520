/*
 * Holds the arguments of sharedCalendarMonthContent so that the call can be made later as a plain
 * function of a Composer and an Int. Each invocation passes the same captured space, lists, date,
 * label, callbacks and integers, and only the composer and flags differ between calls.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.SharedCalendarApi
import java.time.LocalDate

/**
 * Forwards the composer and its change flags, together with the captured
 * arguments, to [sharedCalendarMonthContent].
 */
internal class SharedCalendarMonthContentLambda(
    private val space: SharedCalendarApi.Space,
    private val items: List<Any?>,
    private val otherItems: List<Any?>,
    private val date: LocalDate,
    private val label: String,
    private val action0: Function0<Unit>,
    private val action1: Function0<Unit>,
    private val action2: Function0<Unit>,
    private val value0: Function1<Any?, Unit>,
    private val value1: Function1<Any?, Unit>,
    private val value2: Function1<Any?, Unit>,
    private val content0: Function3<Any?, Any?, Any?, Any?>,
    private val content1: Function3<Any?, Any?, Any?, Any?>,
    private val content2: Function3<Any?, Any?, Any?, Any?>,
    private val intArg0: Int,
    private val intArg1: Int,
    private val intArg2: Int,
) : Function2<Composer, Int, Any?> {
    override fun invoke(p1: Composer, p2: Int): Any? {
        // The argument order must match the parameter list of sharedCalendarMonthContent exactly,
        // because several neighbouring arguments share a type and a swap would still type-check.
        return sharedCalendarMonthContent(space, items, otherItems, date, label, action0, action1, action2, value0, value1, value2, content0, content1, content2, intArg0, intArg1, intArg2, p1, p2)
    }
}
