/*
 * Wraps a captured MutableState as a no-argument function. invoke passes that state alone to the
 * screen lambda picked by classId and returns its result. Nothing is cast here, so any type check
 * happens inside the target.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** No-argument callback that forwards to one of several screen lambdas chosen by [classId]. */
class WorkoutsKtExternalSyntheticLambda2(
    @JvmField val classId: Int,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Values 0 to 9 each name one target. 10 and any other value, including negatives, fall
        // through to YouTubeConnection.
        return when (classId) {
            0 -> WorkoutsKt.`GymFormSheet$lambda$305`(state)
            1 -> ThingsSheetsKt.`ShoppingListFormSheet$lambda$66$lambda$65`(state)
            2 -> TransferTrayKt.`TransferTray$lambda$44$lambda$43`(state)
            3 -> TransfersSheetKt.`TransfersSheet$lambda$77$lambda$71$lambda$70`(state)
            4 -> VlogsGridKt.`VlogActionTile$lambda$49$lambda$48`(state)
            5 -> VlogsGridKt.`VlogActionTile$lambda$23$lambda$22`(state)
            6 -> WorkoutsKt.`WorkoutScreen$lambda$11$lambda$10`(state)
            7 -> WorkoutsKt.`WorkoutScreen$lambda$17$lambda$16`(state)
            8 -> WorkoutsKt.`WorkoutScreen$lambda$20$lambda$19`(state)
            9 -> WorkoutsKt.`WorkoutScreen$lambda$31$lambda$30`(state)
            else -> YouTubeConnectionKt.`YouTubeConnection$lambda$21`(state)
        }
    }
}
