/*
 * Restart callback that re-invokes one of two composable bodies with the arguments it captured.
 * The secondary constructor used fixes classId: the calendar-screen form stores 0 and the
 * navigation form stores 1. The two constructors differ only in parameter order, so swapping
 * arguments selects the other body.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.travel.ui.nav.navLambda

public class CalendarScreenKtLambda17 private constructor(val classId: Int, val value: Int, val label: String, val modifier: Modifier, val onClick: () -> Unit, val bits: Int) :
    Function2<Composer?, Int, Unit> {
    // Restarts the calendar screen's body.
    constructor(value: Int, label: String, modifier: Modifier, onClick: () -> Unit, bits: Int) :
        this(0, value, label, modifier, onClick, bits)

    // Restarts the navigation UI's body.
    constructor(label: String, onClick: () -> Unit, modifier: Modifier, value: Int, bits: Int) :
        this(1, value, label, modifier, onClick, bits)

    /**
     * Passes the stored bits along with the fresh composer and changed flags, so the restarted
     * body sees its original call's arguments.
     */
    public override operator fun invoke(composer: Composer?, changed: Int) {
        when (classId) {
            0 -> calendarScreenLambda17(value, label, modifier, onClick, bits, composer, changed)
            else -> navLambda(value, label, modifier, onClick, bits, composer, changed)
        }
    }
}
