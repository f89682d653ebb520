/*
 * Pairs two captured MutableStates with a one-argument function. invoke casts its argument to the
 * item type the selected target expects, then passes state, secondState and that value, in that
 * order, to a sheet or screen lambda. The state order is the same in every branch, so swapping the
 * constructor arguments swaps them at every target.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

/** Single-argument callback over two states that forwards to one of several screen lambdas chosen by [classId]. */
class WorkoutsKtExternalSyntheticLambda5(
    @JvmField val classId: Int,
    @JvmField val state: MutableState<*>,
    @JvmField val secondState: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val text = p1 as String
                WorkoutsKt.`WorkoutScreen$lambda$33$lambda$27$lambda$26`(state, secondState, text)
            }
            1 -> {
                val list = p1 as SharedCalendarApi.ShoppingList
                SharedListsKt.`SharedListsSheet$lambda$23$lambda$22$lambda$21`(state, secondState, list)
            }
            2 -> {
                val saving = p1 as SharedCalendarApi.Saving
                SharedSavingsKt.`SharedSavingsSheet$lambda$17$lambda$16$lambda$15`(state, secondState, saving)
            }
            3 -> {
                val task = p1 as SharedCalendarApi.Task
                SharedTasksKt.`SharedTasksSheet$lambda$14$lambda$13$lambda$12`(state, secondState, task)
            }
            else -> {
                // Reached for classId 4 and every other value outside 0 to 3, so the argument must
                // be a Boolean here.
                val booleanValue = p1 as Boolean
                StoriesScreenKt.`StoriesScreen$lambda$90$lambda$42$lambda$37$lambda$36`(state, secondState, booleanValue)
            }
        }
    }
}
