/*
 * Builds a suspend callback that ends the given checklist item as of todayDate, sent as its ISO
 * date string.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.CalendarApi
import java.time.LocalDate

private fun ChecklistEndAction(context: Context, item: CalendarApi.ChecklistItem, todayDate: LocalDate): suspend () -> Unit = {
    CalendarApi.endChecklist(context, item.id, todayDate.toString())
}
