/*
 * Deletes a checklist item by passing its id to CalendarApi.deleteChecklist.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.CalendarApi

internal suspend fun deleteChecklistItem(context: Context, item: CalendarApi.ChecklistItem) {
    CalendarApi.deleteChecklist(context, item.id)
}
