/*
 * Wraps one of seven field-change helpers, chosen by classId, as a one-argument function. Each
 * helper gets onChange, the note and the untyped value cast to the type its field expects.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi

internal class SharedEventFieldsChangeAction(
    private val onChange: (SharedCalendarApi.Note) -> Unit,
    private val note: SharedCalendarApi.Note,
    private val classId: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> sharedEventFieldsLambda0(onChange, note, value as String)
            1 -> sharedEventFieldsLambda1(onChange, note, value as String)
            // Only case 2 casts to Boolean. Every other case, including any classId above 5, casts
            // to String, and a value of the wrong type throws ClassCastException.
            2 -> sharedEventFieldsLambda2(onChange, note, value as Boolean)
            3 -> sharedEventFieldsLambda3(onChange, note, value as String)
            4 -> sharedEventFieldsLambda4(onChange, note, value as String)
            5 -> sharedEventFieldsLambda5(onChange, note, value as String)
            else -> sharedEventFieldsLambda6(onChange, note, value as String)
        }
}
