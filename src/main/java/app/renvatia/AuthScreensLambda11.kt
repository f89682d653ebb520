/*
 * Packages seven captured values behind a no-argument function so that one of two stored actions
 * can run later. Each constructor fixes classId and fills the shared fields f0 to f6, and invoke
 * casts those fields back and forwards them to the matching static function. The field each
 * constructor writes a value into must therefore match the slot and cast that invoke reads for
 * that classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda11 : () -> Any? {
    val classId: Int
    val f0: CoroutineScope
    val f1: MutableState<Any?>
    val f2: Any?
    val f3: Any?
    val f4: MutableState<Any?>
    val f5: () -> Any?
    val f6: MutableState<Any?>
    constructor(f0: ContextScope, f1: MutableState<Any?>, f2: Context, f3: RenvaTiaAuth.GoogleOutcome.NeedsHandle, f4: MutableState<Any?>, f5: () -> Any?, f6: MutableState<Any?>) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
    }

    /**
     * Arguments are stored out of parameter order: state1 goes to f4, state2 to f6, state3 to f2
     * and activity to f3. This is the order invoke reads them back for classId 1.
     */
    constructor(scope: CoroutineScope, state: MutableState<Any?>, state1: MutableState<Any?>, state2: MutableState<Any?>, state3: MutableState<Any?>, activity: RenvaTiaActivity, function: () -> Any?) {
        this.classId = 1
        this.f0 = scope
        this.f1 = state
        this.f4 = state1
        this.f6 = state2
        this.f2 = state3
        this.f3 = activity
        this.f5 = function
    }

    override fun invoke(): Any? {
        return when (classId) {
            // The cast of f0 to ContextScope holds here because the first constructor only accepts
            // a ContextScope.
            0 -> AuthScreensKt.`$r8$lambda$miHqcITG7qnr_JrMkpqovrzbwl8`(f0 as ContextScope, f1, f2 as Context, f3 as RenvaTiaAuth.GoogleOutcome.NeedsHandle, f4, f5, f6)
            else -> RenvaTiaActivity.`$r8$lambda$uNZSw5IR6BLNJS98qe1Jn40vR4Q`(f0, f1, f4, f6, f2 as MutableState<Any?>, f3 as RenvaTiaActivity, f5)
        }
    }
}
