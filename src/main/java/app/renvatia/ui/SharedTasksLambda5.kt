/*
 * Captures a task, its task list, text, date, three flags, a change callback, three actions and
 * two Int values. On each call it forwards all of them, together with the Composer and Int it
 * receives, to sharedTasksLambda15. The two arguments must be a Composer and an Int or the casts
 * throw, and the list cast checks only List, not its elements.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.SharedCalendarApi
import java.time.LocalDate

// File: app.renvatia.ui.SharedTasksLambda5
class SharedTasksLambda5(
    val task: SharedCalendarApi.Task,
    val list: List<*>,
    val text: String,
    val date: LocalDate,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val onChange: Function1<Any?, Any?>,
    val firstAction: Function0<Any?>,
    val secondAction: Function0<Any?>,
    val thirdAction: Function0<Any?>,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, value2: Any?): Any? {
        val composer = value as Composer
        val intValue = value2 as Int
        return sharedTasksLambda15(
            task,
            list as List<SharedCalendarApi.Task>,
            text,
            date,
            firstFlag,
            secondFlag,
            thirdFlag,
            onChange,
            firstAction,
            secondAction,
            thirdAction,
            changed,
            defaults,
            composer,
            intValue
        )
    }
}
