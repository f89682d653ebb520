/*
 * Turns a text callback into either a start-date or an end-date change on the note, chosen by
 * classId. The zone is passed on to the helper.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi
import java.time.ZoneId

internal class SharedEventFieldsStringAction(
    private val onChange: (SharedCalendarApi.Note) -> Unit,
    private val note: SharedCalendarApi.Note,
    private val zone: ZoneId,
    private val classId: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // A non-String value throws here, before either helper runs.
        val text = value as String
        return when (classId) {
            0 -> sharedEventFieldsStartDateChange(onChange, note, zone, text)
            else -> sharedEventFieldsEndDateChange(onChange, note, zone, text)
        }
    }
}
