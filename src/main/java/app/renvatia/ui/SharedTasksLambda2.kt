/*
 * Turns a captured callback and task into a one-argument handler whose meaning depends on classId.
 * It forwards both values plus the cast argument to one of nine top-level functions. The branches
 * differ only in the target and in whether the argument must be a Boolean or a String, and passing
 * the other type throws when the branch casts it.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi

// File: app.renvatia.ui.SharedTasksLambda2
class SharedTasksLambda2(
    val function: Function1<Any?, Any?>,
    val task: SharedCalendarApi.Task,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The Function1 field is passed through unchanged. classIds 0 to 7 each have their own
        // branch, and every other value, negative ones included, reaches the last.
        return when (classId) {
            0 -> {
                sharedTasksLambda4(
                    function,
                    task,
                    value as Boolean
                )
            }
            1 -> {
                sharedTasksLambda5(
                    function,
                    task,
                    value as String
                )
            }
            2 -> {
                sharedTasksLambda6(
                    function,
                    task,
                    value as String
                )
            }
            3 -> {
                sharedTasksLambda7(
                    function,
                    task,
                    value as Boolean
                )
            }
            4 -> {
                sharedTasksLambda8(
                    function,
                    task,
                    value as Boolean
                )
            }
            5 -> {
                sharedTasksLambda9(
                    function,
                    task,
                    value as String
                )
            }
            6 -> {
                sharedTasksLambda10(
                    function,
                    task,
                    value as String
                )
            }
            7 -> {
                sharedTasksLambda11(
                    function,
                    task,
                    value as Boolean
                )
            }
            else -> {
                sharedTasksLambda12(
                    function,
                    task,
                    value as Boolean
                )
            }
        }
    }
}
