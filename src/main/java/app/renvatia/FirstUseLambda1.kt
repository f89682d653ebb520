/*
 * Wraps one of two no-argument launch actions, and the constructor used decides which. The first
 * constructor records classId 0 and keeps a scope, context, Function0 and three states. The second
 * records 1 and keeps a scope, context and four states. All fields are nullable so each
 * constructor can leave unused ones null, and invoke asserts with !! only on the fields its branch
 * reads.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.internal.ContextScope

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda1 : Function0<Any?> {
    val `scope`: ContextScope?

    val `state`: MutableState<Any?>?

    val `state1`: MutableState<Any?>?

    val `context`: Context?

    val `function`: Function0<Any?>?

    val `state2`: MutableState<Any?>?

    val `state3`: MutableState<Any?>?

    val classId: Int

    constructor(
        `scope`: ContextScope,
        `state`: MutableState<Any?>,
        `state1`: MutableState<Any?>,
        `context`: Context,
        `function`: Function0<Any?>,
        `state2`: MutableState<Any?>,
    ) {
        classId = 0
        this.`scope` = `scope`
        this.`state` = `state`
        this.`state1` = `state1`
        this.`context` = `context`
        this.`function` = `function`
        this.`state2` = `state2`
        // Branch 0 never reads state3, so it stays null.
        this.`state3` = null
    }

    constructor(
        `state`: MutableState<Any?>,
        `context`: Context,
        `state2`: MutableState<Any?>,
        `state3`: MutableState<Any?>,
        `scope`: ContextScope,
        `state1`: MutableState<Any?>,
    ) {
        classId = 1
        this.`scope` = `scope`
        this.`state` = `state`
        this.`context` = `context`
        // The parameters are stored crosswise here: state2 goes into field state1, state3 into
        // state2, and state1 into state3. Because of this, branch 1 calls onAuthScopeLaunch with
        // exactly this constructor's own parameter order.
        this.`state1` = `state2`
        this.`state2` = `state3`
        this.`state3` = `state1`
        // Branch 1 never reads function, so it stays null.
        this.`function` = null
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> onFirstUseScopeLaunch(`scope`!!, `state`!!, `state1`!!, `context`!!, `function`!!,
                    `state2`!!)
            else -> onAuthScopeLaunch(`state`!!, `context`!!, `state1`!!, `state2`!!, `scope`!!,
                    `state3`!!)
        }
    }
}
