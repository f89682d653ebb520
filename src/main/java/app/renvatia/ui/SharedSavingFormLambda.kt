/*
 * Bundles a function and a Saving into one single-argument function that forwards its argument to
 * the lambda helper chosen by classId.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi.Saving

/** Dispatches to one of the shared saving form's callbacks by [classId]. */
class SharedSavingFormLambda(
    val function: Function1<Any?, Any?>,
    val saving: Saving,
    val classId: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(param: Any?): Any? {
        val result: Any? =
            when (classId) {
                // The argument is cast to String for ids 0 and 1 and to Boolean otherwise, so a
                // wrong type throws ClassCastException. Any id other than 0, 1 or 2, such as 7,
                // goes to SharedSavingForm333.
                0 -> SharedSavingForm3.lambda(function, saving, param as String)
                1 -> SharedSavingForm33.lambda(function, saving, param as String)
                2 -> SharedSavingForm332.lambda(function, saving, param as Boolean)
                else ->
                    SharedSavingForm333.lambda(
                        function,
                        saving,
                        param as Boolean,
                    )
            }
        return result
    }
}
