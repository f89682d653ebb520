/*
 * A no-argument callback that captures a list, a Context, a CoroutineScope and three
 * MutableStates, and when invoked passes them in that fixed order to one of two MapScreenKt
 * functions chosen by the stored id.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/** Forwards to one of two MapScreen lambda bodies, chosen by the id passed in. */
class MapScreenKtExternalSyntheticLambda60(
    snapshotStateList: SnapshotStateList<*>,
    context: Context,
    coroutineScope: CoroutineScope,
    mutableState: MutableState<*>,
    mutableState2: MutableState<*>,
    mutableState3: MutableState<*>,
    classId: Int
) : Function0<Any?> {
    /**
     * A value of 0 picks the first target; every other value picks the second. Both targets
     * receive the same six arguments.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: SnapshotStateList<*> = snapshotStateList
    @JvmField val `f$1`: Context = context
    @JvmField val `f$2`: CoroutineScope = coroutineScope
    @JvmField val `f$3`: MutableState<*> = mutableState
    @JvmField val `f$4`: MutableState<*> = mutableState2
    @JvmField val `f$5`: MutableState<*> = mutableState3

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$QrCvpH3mho4NDHdo0YrJQ9VUvyg`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`)
            else -> MapScreenKt.`$r8$lambda$fX5eFU16pC0yw07KfzRm9PN9Eus`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`)
        }
    }
}
