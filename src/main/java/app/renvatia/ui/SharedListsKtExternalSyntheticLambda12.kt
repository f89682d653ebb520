/*
 * Packs two unrelated two-argument callbacks into one class. Each constructor stores its captured
 * values into a shared set of eleven fields and records an id, and invoke uses that id to pick the
 * helper that receives them. Id 0 holds a shopping list, its space, a scope, a context, an owner
 * string, a forbidden callback and five state holders. Id 1 holds a context, a text, a scope, a
 * callback, six state holders and an int state. Because f$0 and f$5 mean different things in each
 * layout, they are typed Any and cast back in invoke.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import kotlinx.coroutines.internal.ContextScope

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda12` : Function2<Any?, Any?, Any?> {
    /**
     * Set once by whichever constructor runs; 0 routes to the SharedListsKt helper and any other
     * value routes to the YouTubeConnectionKt one.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$6`: Context
    @JvmField val `f$7`: String
    @JvmField val `f$2`: ContextScope
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$8`: Function0<*>
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$9`: MutableState<*>
    @JvmField val `f$10`: MutableState<*>
    /**
     * Holds the ShoppingList for id 0 and the sixth MutableState for id 1; the casts in invoke
     * rely on this pairing.
     */
    @JvmField val `f$0`: Any
    /**
     * Holds the Space for id 0 and the MutableIntState for id 1.
     */
    @JvmField val `f$5`: Any

    constructor(
        context: Context,
        text: String,
        scope: ContextScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        callback: Function0<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        intState: MutableIntState,
    ) {
        `$r8$classId` = 1
        `f$6` = context
        `f$7` = text
        `f$2` = scope
        `f$1` = firstState
        `f$3` = secondState
        `f$8` = callback
        `f$4` = thirdState
        `f$9` = fourthState
        `f$10` = fifthState
        `f$0` = sixthState
        `f$5` = intState
    }

    constructor(
        list: SharedCalendarApi.ShoppingList,
        firstState: MutableState<*>,
        scope: ContextScope,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        space: SharedCalendarApi.Space,
        context: Context,
        owner: String,
        onForbidden: Function0<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
    ) {
        `$r8$classId` = 0
        `f$0` = list
        `f$1` = firstState
        `f$2` = scope
        `f$3` = secondState
        `f$4` = thirdState
        `f$5` = space
        `f$6` = context
        `f$7` = owner
        `f$8` = onForbidden
        `f$9` = fourthState
        `f$10` = fifthState
    }

    /**
     * For id 1 the arguments must be a String and a Function1; for id 0 they must be Ints.
     * Otherwise the cast throws ClassCastException before any helper runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            0 -> SharedListsKt.`$r8$lambda$GjxnO0r8TFYWYVLFMvQFF8oeBC4`(`f$0` as SharedCalendarApi.ShoppingList, `f$1`, `f$2`, `f$3`, `f$4`, `f$5` as SharedCalendarApi.Space, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, p1 as Int, p2 as Int)
            else -> YouTubeConnectionKt.`$r8$lambda$SXL5xdzazdzGDtyQoqYi44oACgw`(`f$6`, `f$7`, `f$2`, `f$1`, `f$3`, `f$8`, `f$4`, `f$9`, `f$10`, `f$0` as MutableState<*>, `f$5` as MutableIntState, p1 as String, p2 as Function1<*, *>)
        }
    }
}
