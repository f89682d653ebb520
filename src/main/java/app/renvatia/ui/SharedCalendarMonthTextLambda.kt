/*
 * Routes a three-string callback to one of two shared handlers, chosen by classId, passing along
 * two captured callbacks and three states.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * Three-string callback of [SharedCalendarMonth]; [classId] selects which
 * handler receives the captured callbacks and states.
 */
internal class SharedCalendarMonthTextLambda(
    private val onFirst: Function1<Any?, Any?>,
    private val onSecond: Function1<Any?, Any?>,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each argument must be a String: null or any other type makes the cast throw before
        // either handler runs.
        val s = p1 as String
        val s1 = p2 as String
        val s2 = p3 as String
        // Only 0 selects the month handler; any other value goes to the section handler.
        return when (classId) {
            0 -> sharedCalendarMonthCallback(onFirst, onSecond, firstState, secondState, thirdState, s, s1, s2)
            else -> SharedCalendarMonthSection.sharedCalendarMonthSectionCallback(onFirst, onSecond, firstState, secondState, thirdState, s, s1, s2)
        }
    }
}
