/*
 * Renders the shared event's form rows in a Compose column and turns every edit into a new copy of
 * the note, which is handed to change. The class keeps no mutable state, so the caller must pass
 * the updated note back in for the form to show it. Date pills call pickDate with a callback that
 * builds the next note. Time pills give the whole note and change to pickTime, with a flag telling
 * whether the end (true) or the start (false) is being edited. Instants are read through zone, so
 * times of day follow that zone.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

// The shared event's form group: proposal switch, all-day, start/end pickers, repeat + reminder.
private class SharedEventFormContent(
    private val note: SharedCalendarApi.Note,
    private val enabled: Boolean,
    private val change: (SharedCalendarApi.Note) -> Unit,
    private val zone: ZoneId,
    private val dateText: (String) -> String,
    private val ctx: android.content.Context,
    private val timeText: (String?) -> String,
    // Date and time pickers of the enclosing SharedEventFields.
    private val pickDate: (Context, ZoneId, String, (String) -> Unit) -> Unit,
    private val pickTime: (SharedCalendarApi.Note, Context, ZoneId, (SharedCalendarApi.Note) -> Unit, Boolean) -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        FormRow(Ph.usersThree, stringResource(R.string.mobile_phProposal)) {
            Switch(
                checked = note.isProposal,
                onCheckedChange = { s -> change(note.copy(isProposal = s)) },
                enabled = enabled,
            )
        }
        FormDivider()
        FormRow(Ph.sun, stringResource(R.string.mobile_spAllDay)) {
            Switch(
                checked = note.allDay,
                onCheckedChange = { s ->
                    change(
                        if (s) {
                            // Turning all-day on drops the start and end instants and leaves only
                            // the date fields.
                            note.copy(allDay = true, startsAt = null, endsAt = null)
                        } else {
                            // When turning all-day off, seed endsAt an hour after the start.
                            val seedEnd = note.startsAt
                                ?.let { Instant.parse(it).atZone(zone).plusHours(1).toInstant().toString() }
                                ?: note.endsAt
                            // The end is seeded one hour after startsAt, so a 09:00 start gives a
                            // 10:00 end in zone. If startsAt is null, the previous endsAt is kept.
                            note.copy(allDay = false, endsAt = seedEnd)
                        },
                    )
                },
                enabled = enabled,
            )
        }
        FormDivider()
        FormRow(Ph.calendarBlank, stringResource(R.string.mobile_csStart)) {
            ValuePill(dateText(note.startsOn), enabled = enabled) {
                // A new start date goes through moveSharedEvent rather than a plain copy, so any
                // adjustment of the other fields is left to that function.
                pickDate(ctx, zone, note.startsOn) { v -> change(moveSharedEvent(note, v, zone)) }
            }
            if (!note.allDay) {
                ValuePill(timeText(note.startsAt), enabled = enabled) {
                    // false marks this call as editing the start time.
                    pickTime(note, ctx, zone, change, false)
                }
            }
        }
        FormDivider()
        FormRow(Ph.calendarDots, stringResource(R.string.mobile_csEnd)) {
            ValuePill(dateText(note.endsOn), enabled = enabled) {
                pickDate(ctx, zone, note.endsOn) { v ->
                    // Keep the end time of day, move it to the picked date.
                    val newEndsAt = note.endsAt?.let { iso ->
                        Instant.parse(iso).atZone(zone).with(LocalDate.parse(v)).toInstant().toString()
                    }
                    // If endsAt was null it stays null, so an all-day end only updates endsOn.
                    change(note.copy(endsOn = v, endsAt = newEndsAt))
                }
            }
            if (!note.allDay) {
                ValuePill(timeText(note.endsAt), enabled = enabled) {
                    pickTime(note, ctx, zone, change, true)
                }
            }
        }
        FormDivider()
        // Only the FREQ part before the first semicolon is read: FREQ=WEEKLY;INTERVAL=2 shows as
        // WEEKLY. A null rule maps to the empty option, which means no repeat.
        val rrRule = note.rrule?.substringBefore(';')?.removePrefix("FREQ=") ?: ""
        val repeatValues = listOf("", "DAILY", "WEEKLY", "MONTHLY", "YEARLY")
        val repeatLabels = repeatValues.map { plannerLabel(it) }
        // Picking a value stores just FREQ=<value>, and the empty choice stores null.
        FormMenuRow(
            icon = Ph.repeat,
            label = stringResource(R.string.mobile_spRepeat),
            options = repeatValues.zip(repeatLabels),
            value = rrRule,
            enabled = enabled,
            onValueChange = { v -> change(note.copy(rrule = v.ifEmpty { null }?.let { "FREQ=$it" })) },
        )
        FormDivider()
        // Offsets are minutes before the event. -1 is the off choice, and 1440, 4320 and 10080 are
        // one, three and seven days.
        val reminderValues = listOf(-1, 0, 10, 30, 60, 1440, 4320, 10080)
        val reminderLabels = reminderValues.map { reminderLabel(it) }
        // Only the first stored offset is shown, and a null or empty list falls back to -1, which
        // reads as off. Choosing off writes an empty list rather than null.
        val firstReminder = (note.reminderOffsets?.firstOrNull() ?: -1).toString()
        FormMenuRow(
            icon = Ph.bell,
            label = stringResource(R.string.mobile_spReminder),
            options = reminderValues.map { it.toString() }.zip(reminderLabels),
            value = firstReminder,
            enabled = enabled,
            onValueChange = { v ->
                val offset = v.toInt()
                change(note.copy(reminderOffsets = if (offset < 0) emptyList() else listOf(offset)))
            },
        )
    }

    /**
     * The day check comes before the hour check, so 1440 reads as 1 day, not 24 hours. Integer
     * division truncates, so 90 would read as 1 hour. Zero is tested only after the larger ranges,
     * and 1 to 59 fall through to minutes.
     */
    @Composable
    private fun reminderLabel(offsetMins: Int): String = when {
        offsetMins < 0 -> stringResource(R.string.mobile_spOff)
        offsetMins >= 1440 -> stringResource(R.string.mobile_spDaysBefore, (offsetMins / 1440).toString())
        offsetMins >= 60 -> stringResource(R.string.mobile_spHoursBefore, (offsetMins / 60).toString())
        offsetMins == 0 -> stringResource(R.string.mobile_spAtTime)
        else -> stringResource(R.string.mobile_spMinutes, offsetMins.toString())
    }
}
