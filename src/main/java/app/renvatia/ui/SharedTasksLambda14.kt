/*
 * Wraps a captured function, task and zone as a one-argument callback. When classId is 0 the
 * argument must be a String, and for any other classId it must be a Boolean; otherwise the cast
 * throws.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi
import java.time.ZoneId

// File: app.renvatia.ui.SharedTasksLambda14
class SharedTasksLambda14(
    val function: Function1<Any?, Any?>,
    val task: SharedCalendarApi.Task,
    val zone: ZoneId,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return if (classId == 0) {
            sharedTasksLambda2(
                function,
                task,
                zone,
                value as String
            )
        } else {
            sharedTasksLambda3(
                function,
                task,
                zone,
                value as Boolean
            )
        }
    }
}
