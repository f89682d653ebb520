/*
 * Captures a coroutine scope, a context and several states for deferred no-argument actions. The
 * first constructor always builds case 0. The second takes classId as its last parameter and
 * serves both pen cases, 1 and 2, which read the same fields but treat f0 and f4 differently.
 * Fields typed Any? hold different types per case, so invoke casts them back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi
import app.renvatia.pen.PenCanvasView
import app.renvatia.pen.PenScreensKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda25 : () -> Any? {
    val classId: Int
    val f0: Any?
    val f4: Any?
    val f5: Any?
    val f6: Any?
    val f7: Any?
    val f1: MutableState<Any?>
    /**
     * Declared MutableState<*> so it can hold either a MutableState from the first constructor or
     * a MutableIntState from the second. invoke casts it back to MutableIntState for the pen
     * cases.
     */
    val f9: MutableState<*>
    val f8: Any?
    val f3: MutableState<Any?>
    val f2: Context
    constructor(f0: ContextScope, f1: MutableState<Any?>, f2: Context, f3: MutableState<Any?>, f4: MutableState<Any?>, f5: MutableState<Any?>, f6: MutableState<Any?>, f7: MutableState<Any?>, f8: (Any?, Any?) -> Any?, f9: MutableState<Any?>) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
        this.f8 = f8
        this.f9 = f9
    }

    /**
     * The casts in invoke require that for classId 1, o is a CoroutineScope and o1 a no-argument
     * function. For classId 2, o must be a MutableIntState and o1 a CoroutineScope.
     */
    constructor(o: Any?, o1: Any?, info: PenApi.PageInfo, view: PenCanvasView, set: Set<*>, state: MutableState<Any?>, state1: MutableIntState, state2: MutableIntState, state3: MutableState<Any?>, context: Context, classId: Int) {
        this.classId = classId
        this.f0 = o
        this.f4 = o1
        this.f5 = info
        this.f6 = view
        this.f7 = set
        this.f1 = state
        this.f9 = state1
        // The second MutableIntState lands in f8, the slot the first constructor uses for a
        // two-argument function.
        this.f8 = state2
        this.f3 = state3
        this.f2 = context
    }

    override fun invoke(): Any? {
        return when (classId) {
            // f1, f2 and f3 keep their declared types, so only the Any? slots and f9 need casting
            // here.
            0 -> AuthScreensKt.`$r8$lambda$FJRh1pJWm2__Md_qTTgIcVqOTV4`(f0 as ContextScope, f1, f2, f3, f4 as MutableState<Any?>, f5 as MutableState<Any?>, f6 as MutableState<Any?>, f7 as MutableState<Any?>, f8 as ((Any?, Any?) -> Any?), f9 as MutableState<Any?>)
            1 -> PenScreensKt.`$r8$lambda$YpGtAQDT1pJQ6aLSzoyMAFIsCP0`(f0 as CoroutineScope, f4 as (() -> Any?), f5 as PenApi.PageInfo, f6 as PenCanvasView, f7 as Set<*>, f1, f9 as MutableIntState, f8 as MutableIntState, f3, f2)
            else -> PenScreensKt.`$r8$lambda$oeQ1dB0BwIGRBLpKIOnS8NHuIvE`(f0 as MutableIntState, f4 as CoroutineScope, f5 as PenApi.PageInfo, f6 as PenCanvasView, f7 as Set<*>, f1, f9 as MutableIntState, f8 as MutableIntState, f3, f2)
        }
    }
}
