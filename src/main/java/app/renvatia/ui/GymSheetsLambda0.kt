/*
 * Bundles an action callback, a selection callback and an integer so that a later call with a
 * Composer and an integer flag value reruns one of eleven sheet or screen composables. The [kind]
 * code, fixed at construction, picks which one, and invoke is the only reader of the four fields.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Recomposition callback that forwards to the composable selected by [kind]. */
class GymSheetsLambda0 : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 9 each pick a named branch, while 10 and any other value fall through to the
     * workouts branch.
     */
    val kind: Int
    val onAction: Function0<*>
    val onSelect: Function1<*, *>
    val changed: Int

    constructor(onAction: Function0<*>, onSelect: Function1<*, *>, changed: Int, kind: Int) {
        this.kind = kind
        this.onAction = onAction
        this.onSelect = onSelect
        this.changed = changed
    }

    /**
     * Always sets kind 10, so invoke takes the else branch. The callbacks arrive in the opposite
     * order here but fill the same fields.
     */
    constructor(onSelect: Function1<*, *>, onAction: Function0<*>, changed: Int) {
        this.kind = 10
        this.onSelect = onSelect
        this.onAction = onAction
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before any branch runs, so anything other than a Composer and an
        // Int throws ClassCastException.
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (kind) {
            0 -> exerciseSheetRestart(onAction, onSelect, changed, composer, flags)
            1 -> addFriendSheetRestart(onAction, onSelect, changed, composer, flags)
            2 -> adultSecurityRestart(onAction, onSelect, changed, composer, flags)
            3 -> calendarSheetRestart(onAction, onSelect, changed, composer, flags)
            4 -> workoutSheetRestart(onAction, onSelect, changed, composer, flags)
            5 -> nativePlansRestart(onAction, onSelect, changed, composer, flags)
            6 -> photoSetsRestart(onAction, onSelect, changed, composer, flags)
            7 -> photosScreenRestart(onAction, onSelect, changed, composer, flags)
            8 -> scanSheetRestart(onAction, onSelect, changed, composer, flags)
            9 -> storiesScreenRestart(onAction, onSelect, changed, composer, flags)
            else -> workoutsRestart(onAction, onSelect, changed, composer, flags)
        }
    }
}
