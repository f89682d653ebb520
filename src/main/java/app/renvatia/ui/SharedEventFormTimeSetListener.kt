/*
 * Adapts a time picker's callback to sharedEventFormOnTimeSet. It carries the start-or-end flag,
 * the note, the zone and the change callback, all captured at construction.
 */
package app.renvatia.ui

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.renvatia.net.SharedCalendarApi
import java.time.ZoneId

internal class SharedEventFormTimeSetListener(
    private val isStart: Boolean,
    private val note: SharedCalendarApi.Note,
    private val zone: ZoneId,
    private val onChange: (SharedCalendarApi.Note) -> Unit,
) : TimePickerDialog.OnTimeSetListener {
    /**
     * The hour, minute and picker view go through unchanged.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) { sharedEventFormOnTimeSet(isStart, note, zone, onChange, view, hourOfDay, minute) }
}
