/*
 * Packs six unrelated one-argument callbacks into one class. A $r8$classId value chosen at
 * construction decides which method invoke calls, and three untyped slots plus a Boolean carry the
 * values that method needs. Each branch casts p1 and the slots to the types its target expects, so
 * whoever built the instance must have put matching objects in the matching slots. A wrong type in
 * a slot shows up only as a ClassCastException when invoke runs, never at construction.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer

import app.renvatia.net.SharedCalendarApi

import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope

class `MapScreenKt$$ExternalSyntheticLambda24` : Function1<Any?, Any?> {
    /**
     * Fixed per instance; ids 0 to 4 each pick their own branch and any other value falls to the
     * else branch.
     */
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Boolean
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$3`: Any?

    constructor(classId: Int, captured1: Any?, captured2: Any?, captured3: Any?, flag: Boolean) {
        // General form: the Boolean always lands in f$0 and the three captured objects fill f$1,
        // f$2 and f$3 in argument order, unlike the two constructors below, which fix their own id
        // and scatter their arguments.
        this.`$r8$classId` = classId
        this.`f$0` = flag
        this.`f$1` = captured1
        this.`f$2` = captured2
        this.`f$3` = captured3
    }

    // Runs the lambda body selected by $r8$classId.
    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // The scope is cast to a nullable type, so a null DisposableEffectScope passes
                // straight through to the target.
                val scope = p1 as DisposableEffectScope?
                val context = `f$1` as Context?
                val lifecycle = `f$2` as Lifecycle?
                MapScreenKt.`$r8$lambda$hGuYyGBN_zxoVWu3Hy21PChOPc0`(`f$0`, context, lifecycle,
                        `f$3` as MutableState<*>?, scope)
            }
            1 -> {
                // p1 is cast to a non-null Boolean here and in branch 4, so a null argument throws
                // there.
                val value = p1 as Boolean
                val context = `f$1` as Context?
                val flag = `f$0`
                // The target receives scope, state, context, flag and then the new Boolean, read
                // from f$2, f$3, f$1 and f$0, the layout the id-1 constructor writes.
                `AccountSettingsKt$ReceiversCard$4$1`.`$r8$lambda$FBxKTPXsHIo5qokBaIktyibL2uA`(`f$2` as CoroutineScope?,
                        `f$3` as MutableState<*>?, context, flag, value)
            }
            2 -> {
                val text = p1 as String?
                val firstState = `f$3` as MutableState<*>?
                val secondState = `f$1` as MutableState<*>?
                `ChatScreensKt$NewChatSheet$3`.`$r8$lambda$yamHOva7HNsRDednkli7WS_4aDk`(`f$0`, firstState, secondState,
                        `f$2` as MutableState<*>?, text)
            }
            3 -> {
                val text = p1 as String?
                val function = `f$1` as Function1<*, *>?
                val draft = `f$2` as FinanceDraft?
                `SharedBillFormKt$SharedBillFormBody$4`.`$r8$lambda$D1FAQGjrr3dsM_b2AusyFvuxwyE`(`f$0`, function,
                        draft, `f$3` as String?, text)
            }
            4 -> {
                val value = p1 as Boolean
                val note = `f$2` as SharedCalendarApi.Note?
                val zone = `f$3` as ZoneId?
                `SharedEventFormKt$SharedEventFields$1$2$2`.`$r8$lambda$KnUW1xYRD_x8WK8_FsLuu46nyBw`(`f$0`,
                        `f$1` as Function1<*, *>?, note, zone, value)
            }
            else -> {
                // Reached for id 5 and for every id outside 0 to 4, with p1 cast to a nullable
                // Offset.
                val offset = p1 as Offset?
                val player = `f$1` as ExoPlayer?
                val scope = `f$2` as PointerInputScope?
                `ShortsPlayerKt$ShortPage$3$6$1`.`$r8$lambda$zqWWiM9YgbJMjrTNlMFwjQVE1as`(`f$0`, player, scope,
                        `f$3` as MutableFloatState?, offset)
            }
        }
    }

    /**
     * Fixes id 2 and stores firstState in f$3 and secondState in f$1. Branch 2 reads them back
     * from those same slots, so the target gets the flag, then firstState, secondState,
     * thirdState, then the text argument.
     */
    constructor(firstState: MutableState<*>?, secondState: MutableState<*>?, thirdState: MutableState<*>?,
            flag: Boolean) {
        this.`$r8$classId` = 2
        this.`f$0` = flag
        this.`f$3` = firstState
        this.`f$1` = secondState
        this.`f$2` = thirdState
    }

    /**
     * Fixes id 1. Scope lands in f$2, state in f$3 and context in f$1, which are exactly the slots
     * branch 1 casts to CoroutineScope, MutableState and Context.
     */
    constructor(scope: CoroutineScope?, state: MutableState<*>?, context: Context?, flag: Boolean) {
        this.`$r8$classId` = 1
        this.`f$2` = scope
        this.`f$3` = state
        this.`f$1` = context
        this.`f$0` = flag
    }
}
