/*
 * Forwards a DatePickerDialog selection to one of six handlers chosen by classId, passing the
 * picker view and the year, month and day unchanged; any id above 4 reaches onThingDateSet.
 */
package app.renvatia.ui

import android.app.DatePickerDialog
import android.widget.DatePicker

class CycleSheetsLambda14(
    private val cb: (String) -> Unit,
    private val classId: Int,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, y: Int, m: Int, d: Int) {
        when (classId) {
            0 -> onCycleDateSet(cb, view, y, m, d)
            1 -> onPlannerDateSet(cb, view, y, m, d)
            2 -> onCalendarDateSet(cb, view, y, m, d)
            3 -> onTripDateSet(cb, view, y, m, d)
            4 -> onEventDateSet(cb, view, y, m, d)
            else -> onThingDateSet(cb, view, y, m, d)
        }
    }
}
