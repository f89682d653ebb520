/*
 * Renames a checklist item by passing its id and the new label to CalendarApi.renameChecklist.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.CalendarApi

internal suspend fun renameChecklistItem(context: Context, item: CalendarApi.ChecklistItem, label: String) {
    CalendarApi.renameChecklist(context, item.id, label)
}
