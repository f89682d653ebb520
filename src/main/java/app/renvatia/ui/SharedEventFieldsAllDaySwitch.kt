/*
 * Renders a Switch bound to note.allDay and reports each edit as a copied note through change.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedCalendarApi
import java.time.LocalDate
import java.time.ZoneId

/* Switch for all-day; turning it off fills missing times with 09:00 and 10:00 in the zone. */
internal class SharedEventFieldsAllDaySwitch(
    private val note: SharedCalendarApi.Note,
    private val enabled: Boolean,
    private val change: (SharedCalendarApi.Note) -> Unit,
    private val zone: ZoneId,
) {
    @Composable
    fun RowScope.Content() {
        // Turning the switch on clears startsAt and endsAt. Turning it off keeps any existing
        // values and otherwise builds instant strings from startsOn and endsOn. For example, in
        // zone UTC a startsOn day becomes that day at 09:00 with a trailing Z. LocalDate.parse
        // throws if the date text is not ISO form.
        Switch(checked = note.allDay, onCheckedChange = { checked -> if (enabled) change(note.copy(allDay = checked, startsAt = if (checked) null else note.startsAt ?: LocalDate.parse(note.startsOn).atTime(9, 0).atZone(zone).toInstant().toString(), endsAt = if (checked) null else note.endsAt ?: LocalDate.parse(note.endsOn).atTime(10, 0).atZone(zone).toInstant().toString())) }, enabled = enabled)
    }
}
