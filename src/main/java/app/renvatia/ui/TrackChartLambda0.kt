/*
 * Bundles one captured Long with an integer selector into a one-argument function that forwards
 * the Long and its argument to one of several draw or density routines.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

/** Shared dispatcher for single-`Long` capture lambdas; [classId] selects the target. */
class TrackChartLambda0(private val value: Long, private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Ids 0 to 6 pick fixed targets, and any other id falls through to the transfer tray
        // routine.
        return when (classId) {
            0 -> trackChartDraw(
                value, p1 as DrawScope,
            )
            // Only id 1 casts its argument to Density; every other id needs a DrawScope or the
            // cast throws.
            1 -> chatHeadsDensity(
                value, p1 as Density,
            )
            2 -> calendarAgendaDrawA(
                value, p1 as DrawScope,
            )
            3 -> calendarAgendaDrawB(
                value, p1 as DrawScope,
            )
            4 -> homeDayStreamDraw(
                value, p1 as DrawScope,
            )
            5 -> moreScreenDraw(
                value, p1 as DrawScope,
            )
            6 -> settingsScreenDraw(
                value, p1 as DrawScope,
            )
            else -> transferTrayDraw(
                value, p1 as DrawScope,
            )
        }
    }
}
