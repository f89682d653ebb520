/*
 * Defers one of four zero-argument actions until invoke, each needing a different mix of text,
 * context, scope, callback and state. firstArg, secondArg and lastArg hold whatever the chosen
 * constructor stores, and invoke casts them back for the branch the selector names. Two
 * constructors fix the selector: 0 for a String and Context, and 2 for an update Release. The
 * general constructor takes the selector from the caller.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.AppUpdate
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda4 : Function0<Any?> {
    val firstArg: Any?

    val secondArg: Any?

    val state: MutableState<Any?>

    /**
     * Branch 0 reads this as a MutableState, branch 1 as a Function1, branch 2 as a Release and
     * the rest as a Function0.
     */
    val lastArg: Any?

    val classId: Int

    /**
     * Stores the second state in lastArg, which branch 0 casts back to MutableState.
     */
    constructor(
        text: String,
        context: Context,
        state: MutableState<Any?>,
        lastState: MutableState<Any?>,
    ) {
        classId = 0
        this.firstArg = text
        this.secondArg = context
        this.state = state
        this.lastArg = lastState
    }

    /**
     * The caller supplies classId. Selector 1 reads firstArg and secondArg as Strings and lastArg
     * as a Function1. Values above 2 read a CoroutineScope, the activity and a Function0, so the
     * function passed must have the matching arity.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        function: Function<*>,
        state: MutableState<Any?>,
        classId: Int,
    ) {
        this.classId = classId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.lastArg = function
        this.state = state
    }

    /**
     * Puts the scope into firstArg and the context into secondArg, the reverse of the parameter
     * order, which is what branch 2 expects when it casts.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        release: AppUpdate.Release,
    ) {
        classId = 2
        this.secondArg = context
        this.firstArg = scope
        this.state = state
        this.lastArg = release
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                onFirstUseLanguage(firstArg as String,
                        secondArg as Context,
                        state,
                        lastArg as MutableState<Any?>)
            }
            1 -> {
                onLanguageChipClick(firstArg as String,
                        secondArg as String,
                        lastArg as Function1<String, Any?>,
                        state)
            }
            2 -> {
                RenvaTiaActivity.onUpdateRelease(secondArg as Context,
                        firstArg as CoroutineScope,
                        state,
                        lastArg as AppUpdate.Release)
            }
            else -> {
                RenvaTiaActivity.launchActivityAction(firstArg as CoroutineScope,
                        secondArg as RenvaTiaActivity,
                        lastArg as Function0<Any?>,
                        state)
            }
        }
    }
}
