/*
 * Binds one MutableState to one of many open, close or toggle handlers, so each dialog, menu or
 * picker can pass a plain no-argument callback. Unlike MoreScreenLambda0, classId comes first in
 * the constructor.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Runs the state callback picked by classId.
class MoreScreenLambda5(
    val classId: Int,
    val state: MutableState<Any?>,
) : () -> Any? {
    /**
     * Ids 0 to 28 each name a handler. Every other value, negative ones included, opens the invite
     * dialog. Most ids come in open and close pairs, such as 14 and 15, which are usually given
     * the same state.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> onMoreDialogDismiss(state)
        1 -> onMusicMenuOpen(state)
        2 -> onMusicMenuClose(state)
        3 -> onPlanFormOpen(state)
        4 -> onPlanFormClose(state)
        5 -> onPlanDateOpen(state)
        6 -> onPlanDateClose(state)
        7 -> onPlanDeleteOpen(state)
        8 -> onPlanDeleteClose(state)
        9 -> onPlanShareOpen(state)
        10 -> onPlanShareClose(state)
        11 -> onPlanFilterToggle(state)
        12 -> onTripMenuOpen(state)
        13 -> onTripMenuClose(state)
        14 -> onStopFormOpen(state)
        15 -> onStopFormClose(state)
        16 -> onActivityFormOpen(state)
        17 -> onActivityFormClose(state)
        18 -> onStartDateOpen(state)
        19 -> onStartDateClose(state)
        20 -> onEndDateOpen(state)
        21 -> onEndDateClose(state)
        22 -> onTimePickerOpen(state)
        23 -> onTimePickerClose(state)
        24 -> onLegToggle(state)
        25 -> onExpenseFormOpen(state)
        26 -> onExpenseFormClose(state)
        27 -> onCurrencyPickerOpen(state)
        28 -> onCurrencyPickerClose(state)
        else -> onInviteDialogOpen(state)
    }
}
