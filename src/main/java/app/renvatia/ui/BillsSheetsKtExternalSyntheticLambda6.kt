/*
 * Runs one of three callbacks chosen by id, each using a single captured value cast to what it
 * needs. That value is a String for saveBillDraft (id 0), and a MutableFloatState for onDrag (id
 * 1) and onFrame (other ids).
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.input.pointer.PointerInputChange

class BillsSheetsKtExternalSyntheticLambda6(private val id: Int, private val captured: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.id) {
            0 -> saveBillDraft(this.captured as String?, p1 as SaverScope, p2 as BillDraft)
            1 -> CalendarAgendaMonthCompactDrag.onDrag(this.captured as MutableFloatState, p1 as PointerInputChange, p2 as Float)
            else -> CalendarDayPanelCompactSettle.onFrame(p1 as Float, this.captured as MutableFloatState, p2 as Float)
        }
    }
}
