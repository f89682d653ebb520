// ContextScope is internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner

import app.renvatia.net.MusicApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.player.VideoController

import kotlinx.coroutines.internal.ContextScope

// Shared lambda class; each constructor fixes $r8$classId and the fields hold that lambda's captures.
class `ChatMediaKt$$ExternalSyntheticLambda19` : Function1<Any?, Any?> {
    /**
     * Ranges over 0 to 6 and is never a constructor parameter. Each of the seven constructors
     * writes one fixed value, so choosing a constructor is what chooses the branch in invoke. For
     * example, the VideoController constructor always yields 5.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * f$5 and f$7 are MutableState in every constructor and are passed without a cast. The other
     * six fields are typed Any because what they hold changes with the selector.
     */
    @JvmField val `f$5`: MutableState<*>
    /**
     * f$3 holds a Context under selectors 0, 1, 3, 4 and 6 but a MutableState under 2 and 5. That
     * is why each branch of invoke casts it separately, and a wrong cast throws
     * ClassCastException.
     */
    @JvmField val `f$3`: Any
    @JvmField val `f$4`: Any
    /**
     * Depending on the selector, f$0 holds a LifecycleOwner, a String, an ArrayList, a movie, a
     * VideoController or a ContextScope, so its cast is also made per branch.
     */
    @JvmField val `f$0`: Any
    @JvmField val `f$1`: Any
    @JvmField val `f$7`: MutableState<*>
    @JvmField val `f$2`: Any
    @JvmField val `f$6`: Any

    /**
     * Builds selector 1. Fields are filled out of declaration order, but every branch of invoke
     * passes its captures back in its constructor's parameter order and then appends the invoke
     * argument. A new parameter must therefore be matched in that branch.
     */
    constructor(state: MutableState<*>, context: Context, s: String, s1: String,
            scope: ContextScope, state1: MutableState<*>, state2: MutableState<*>, state3: MutableIntState) {
        this.`$r8$classId` = 1
        this.`f$5` = state
        this.`f$3` = context
        this.`f$4` = s
        this.`f$0` = s1
        this.`f$1` = scope
        this.`f$7` = state1
        this.`f$2` = state2
        this.`f$6` = state3
    }

    override fun invoke(o: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Selector 0 receives a DisposableEffectScope, the receiver that DisposableEffect
            // gives its effect. It forwards that scope last, after the lifecycle owner, callback,
            // list and states.
            0 -> {
                val scope = o as DisposableEffectScope
                val state = this.`f$5`
                val state1 = this.`f$6` as MutableLongState
                ChatMediaKt.`$r8$lambda$hvZcSs90eE_j6_nlLPpMkAqhcOI`(this.`f$0` as LifecycleOwner, this.`f$1` as Function1<*, *>,
                        this.`f$2` as SnapshotStateList<*>, this.`f$3` as Context, this.`f$4` as String, state, state1, this.`f$7`, scope)
            }
            // Selector 1 receives a String and routes to AdultSecurityKt, so this class serves
            // more files than ChatMediaKt alone.
            1 -> {
                val s = o as String
                val scope = this.`f$1` as ContextScope
                val state = this.`f$7`
                val state1 = this.`f$2` as MutableState<*>
                AdultSecurityKt.`$r8$lambda$CXDE8rbjMWdwLWdr8UOXjwjOv8E`(this.`f$5`, this.`f$3` as Context, this.`f$4` as String,
                        this.`f$0` as String, scope, state, state1, this.`f$6` as MutableIntState, s)
            }
            // Selectors 2 and 4 both receive a LazyListScope, the receiver of lazy list content,
            // for AdultShelfKt and MovieDetailsKt respectively.
            2 -> {
                val scope = o as LazyListScope
                val list = this.`f$0` as ArrayList<*>
                val list1 = this.`f$1` as List<*>
                val state = this.`f$3` as MutableState<*>
                val state1 = this.`f$4` as MutableState<*>
                AdultShelfKt.`$r8$lambda$JQrlgu89Cr4mfbBo28BQ1Mt0M1g`(list, list1, this.`f$5`, this.`f$2` as List<*>, this.`f$7`, state,
                        state1, this.`f$6` as MutableState<*>, scope)
            }
            // Selector 3 receives a Boolean. Its Strings go out f$4 first and then f$0, matching
            // the constructor's s and s1.
            3 -> {
                val booleanValue = o as Boolean
                val scope = this.`f$1` as ContextScope
                val s = this.`f$2` as String
                val function = this.`f$6` as Function0<*>
                ChatMediaKt.`$r8$lambda$NnmRwPkpPrfoaqL8fztqkg0gvbI`(this.`f$4` as String, this.`f$0` as String, scope, this.`f$5`,
                        this.`f$7`, this.`f$3` as Context, s, function, booleanValue)
            }
            4 -> {
                val scope = o as LazyListScope
                val scope1 = this.`f$2` as ContextScope
                val function = this.`f$1` as Function1<*, *>
                val state = this.`f$4` as MutableState<*>
                MovieDetailsKt.`$r8$lambda$ZR_KNkfzunW8Bu8bE0YoZ6e_v2c`(this.`f$0` as MusicApi.Movie, this.`f$5`, this.`f$7`, scope1,
                        this.`f$3` as Context, function, state, this.`f$6` as MutableState<*>, scope)
            }
            // Selector 5 receives a Float and passes it last, after a VideoController and its
            // float, long and int states.
            5 -> {
                val floatValue = o as Float
                val state = this.`f$3` as MutableState<*>
                val state1 = this.`f$4` as MutableIntState
                RenvaTiaVideoKt.`$r8$lambda$HHUvVEv3gLN5Oo0jcsoVutxXBdk`(this.`f$0` as VideoController,
                        this.`f$1` as MutableFloatState, this.`f$5`, this.`f$7`, this.`f$6` as MutableLongState, this.`f$2` as MutableLongState, state,
                        state1, floatValue)
            }
            else -> {
                // Reached only by selector 6, since 0 to 5 are matched above. The argument must be
                // a SharedCalendarApi.Task, and the Space travels in f$1.
                val task = o as SharedCalendarApi.Task
                val scope = this.`f$0` as ContextScope
                val s = this.`f$4` as String
                val function = this.`f$2` as Function0<*>
                SharedTasksKt.`$r8$lambda$VMs77Dcj3IPu81EX4mm1Z0Y6a7E`(scope, this.`f$5`, this.`f$7`, this.`f$3` as Context,
                        this.`f$1` as SharedCalendarApi.Space, s, function, this.`f$6` as MutableState<*>, task)
            }
        }
    }

    /**
     * Builds selector 0 and stores the lifecycle owner in f$0.
     */
    constructor(owner: LifecycleOwner, function: Function1<*, *>, list: SnapshotStateList<*>,
            context: Context, s: String, state: MutableState<*>, state1: MutableLongState, state2: MutableState<*>) {
        this.`$r8$classId` = 0
        this.`f$0` = owner
        this.`f$1` = function
        this.`f$2` = list
        this.`f$3` = context
        this.`f$4` = s
        this.`f$5` = state
        this.`f$6` = state1
        this.`f$7` = state2
    }

    /**
     * Builds selector 4; the coroutine scope goes into f$2, not f$1.
     */
    constructor(movie: MusicApi.Movie, state: MutableState<*>, state1: MutableState<*>,
            scope: ContextScope, context: Context, function: Function1<*, *>, state2: MutableState<*>, state3: MutableState<*>) {
        this.`$r8$classId` = 4
        this.`f$0` = movie
        this.`f$5` = state
        this.`f$7` = state1
        this.`f$2` = scope
        this.`f$3` = context
        this.`f$1` = function
        this.`f$4` = state2
        this.`f$6` = state3
    }

    /**
     * Builds selector 5; the two MutableLongState arguments go into f$6 and f$2.
     */
    constructor(controller: VideoController, state: MutableFloatState,
            state1: MutableState<*>, state2: MutableState<*>, state3: MutableLongState, state4: MutableLongState,
            state5: MutableState<*>, state6: MutableIntState) {
        this.`$r8$classId` = 5
        this.`f$0` = controller
        this.`f$1` = state
        this.`f$5` = state1
        this.`f$7` = state2
        this.`f$6` = state3
        this.`f$2` = state4
        this.`f$3` = state5
        this.`f$4` = state6
    }

    /**
     * Builds selector 3; the two leading Strings go into f$4 and f$0.
     */
    constructor(s: String, s1: String, scope: ContextScope, state: MutableState<*>,
            state1: MutableState<*>, context: Context, s2: String, function: Function0<*>) {
        this.`$r8$classId` = 3
        this.`f$4` = s
        this.`f$0` = s1
        this.`f$1` = scope
        this.`f$5` = state
        this.`f$7` = state1
        this.`f$3` = context
        this.`f$2` = s2
        this.`f$6` = function
    }

    /**
     * Builds selector 2 from three lists and five states.
     */
    constructor(list: ArrayList<*>, list1: List<*>, state: MutableState<*>, list2: List<*>,
            state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        this.`$r8$classId` = 2
        this.`f$0` = list
        this.`f$1` = list1
        this.`f$5` = state
        this.`f$2` = list2
        this.`f$7` = state1
        this.`f$3` = state2
        this.`f$4` = state3
        this.`f$6` = state4
    }

    /**
     * Builds selector 6; here the coroutine scope goes into f$0.
     */
    constructor(scope: ContextScope, state: MutableState<*>, state1: MutableState<*>,
            context: Context, space: SharedCalendarApi.Space, s: String, function: Function0<*>, state2: MutableState<*>) {
        this.`$r8$classId` = 6
        this.`f$0` = scope
        this.`f$5` = state
        this.`f$7` = state1
        this.`f$3` = context
        this.`f$1` = space
        this.`f$4` = s
        this.`f$2` = function
        this.`f$6` = state2
    }
}
