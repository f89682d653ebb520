/*
 * Packs one of four time-editing helpers, picked by classId, into a no-argument action. Each
 * helper receives the note, a Context for showing UI, the zone and onChange.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi
import android.content.Context
import java.time.ZoneId

internal class SharedEventFieldsTimeAction(
    private val note: SharedCalendarApi.Note,
    private val context: Context,
    private val zone: ZoneId,
    private val onChange: (SharedCalendarApi.Note) -> Unit,
    private val classId: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Takes the same values in a different order and just forwards them to the primary
     * constructor.
     */
    constructor(
        note: SharedCalendarApi.Note,
        onChange: (SharedCalendarApi.Note) -> Unit,
        zone: ZoneId,
        context: Context,
        classId: Int,
    ) : this(note, context, zone, onChange, classId)

    /**
     * Any classId above 2 runs the fourth helper.
     */
    override fun invoke(): Any? =
        when (classId) {
            0 -> sharedEventFieldsTimeLambda0(note, context, zone, onChange)
            1 -> sharedEventFieldsTimeLambda1(note, context, zone, onChange)
            2 -> sharedEventFieldsTimeLambda2(note, context, zone, onChange)
            else -> sharedEventFieldsTimeLambda3(note, context, zone, onChange)
        }
}
