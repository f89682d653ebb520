/*
 * Adapts a captured MutableState into a one-argument function. invoke casts its argument to the
 * type the selected screen lambda expects, forwards it together with the state, and returns that
 * lambda's result. classId is fixed at construction, so one instance always routes to the same
 * target.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

/** Single-argument callback that forwards to one of several screen lambdas chosen by [classId]. */
class WorkoutsKtExternalSyntheticLambda18(
    @JvmField val classId: Int,
    @JvmField val state: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> WorkoutsKt.`ProgressChart$lambda$16$lambda$15`(state, p1 as List<*>)
            1 -> SharedWishesKt.`SharePickerSheet$lambda$8$lambda$7`(state, p1 as SharedCalendarApi.Wish)
            2 -> SharedWishesKt.`SharePickerSheet$lambda$12$lambda$11`(state, p1 as SharedCalendarApi.Wish)
            3 -> SharedWishesKt.`SharePickerSheet$lambda$6$lambda$5`(state, p1 as SharedCalendarApi.Wish)
            4 -> SharedWishesKt.`SplitLink$lambda$59$lambda$58`(state, p1 as String)
            5 -> StoriesScreenKt.`VideoPlayer$lambda$52$lambda$51`(state, p1 as String)
            6 -> TrackChartKt.`TrackChart$lambda$43$lambda$40$lambda$39`(state, p1 as DisposableEffectScope)
            else -> {
                // Every classId outside 0 to 6, negatives included, lands here. The argument must
                // therefore be a Boolean, or the cast throws.
                val booleanValue = p1 as Boolean
                WorkoutsKt.`TextCue$lambda$57`(state, booleanValue)
            }
        }
    }
}
