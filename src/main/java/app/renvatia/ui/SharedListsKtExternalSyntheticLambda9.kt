/*
 * Packs four unrelated no-argument callbacks into one class. Each constructor stores its captured
 * values into a shared set of thirteen fields and records an id, and invoke uses that id to cast
 * the fields back and call the matching helper. Id 0 carries a shopping list, its space, a scope,
 * a context, an owner and a forbidden callback. Id 1 carries a scope, a debt, form states and a
 * callback. Id 2 carries a scope, an Mp3Index, two files, a track and two long states. Id 3
 * carries a context, eleven state holders and a scope. Because one field means different things
 * per id, each constructor's assignments and the casts in invoke must stay in step.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.MusicApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.cut.Mp3Index
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda9` : Function0<Any?> {
    /**
     * Fixed at construction; it decides both how the Any-typed fields are read and which helper
     * runs.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Holds the scope for ids 0 and 3, the eighth state for id 1 and the first File for id 2.
     */
    @JvmField val `f$2`: Any
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$5`: MutableState<*>
    /**
     * Every constructor stores the Context here, so all four branches read it without a cast.
     */
    @JvmField val `f$8`: Context
    @JvmField val `f$6`: MutableState<*>
    @JvmField val `f$7`: MutableState<*>
    /**
     * f$11 and f$12 hold state holders for ids 0, 1 and 3, but a File and a Track for id 2.
     */
    @JvmField val `f$11`: Any
    @JvmField val `f$12`: Any
    /**
     * Holds the ShoppingList for id 0, a CoroutineScope for ids 1 and 2, and the eighth state for
     * id 3.
     */
    @JvmField val `f$0`: Any
    @JvmField val `f$1`: Any
    /**
     * f$9 and f$10 hold the owner string and forbidden callback for id 0, the ninth state and the
     * callback for id 1, the two long states for id 2, and two state holders for id 3.
     */
    @JvmField val `f$9`: Any
    @JvmField val `f$10`: Any

    constructor(
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        ninthState: MutableState<*>,
        tenthState: MutableState<*>,
        eleventhState: MutableState<*>,
        scope: ContextScope,
    ) {
        `$r8$classId` = 3
        `f$2` = scope
        `f$3` = firstState
        `f$4` = secondState
        `f$5` = thirdState
        `f$8` = context
        `f$6` = fourthState
        `f$7` = fifthState
        `f$11` = sixthState
        `f$12` = seventhState
        // In this layout f$0 and f$1 receive state holders; the other layouts put a list, a scope,
        // a debt or an index there.
        `f$0` = eighthState
        `f$1` = ninthState
        `f$9` = tenthState
        `f$10` = eleventhState
    }

    constructor(
        list: SharedCalendarApi.ShoppingList,
        space: SharedCalendarApi.Space,
        scope: ContextScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        context: Context,
        owner: String,
        onForbidden: Function0<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
    ) {
        `$r8$classId` = 0
        `f$0` = list
        `f$1` = space
        `f$2` = scope
        `f$3` = firstState
        `f$4` = secondState
        `f$5` = thirdState
        `f$6` = fourthState
        `f$7` = fifthState
        `f$8` = context
        `f$9` = owner
        `f$10` = onForbidden
        `f$11` = sixthState
        `f$12` = seventhState
    }

    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        context: Context,
        index: Mp3Index,
        file: File,
        secondFile: File,
        track: MusicApi.Track,
        firstLongState: MutableLongState,
        secondLongState: MutableLongState,
    ) {
        `$r8$classId` = 2
        `f$0` = scope
        `f$3` = firstState
        `f$4` = secondState
        `f$5` = thirdState
        `f$6` = fourthState
        `f$7` = fifthState
        `f$8` = context
        `f$1` = index
        `f$2` = file
        `f$11` = secondFile
        `f$12` = track
        `f$9` = firstLongState
        `f$10` = secondLongState
    }

    constructor(
        scope: CoroutineScope,
        debt: CalendarApi.Debt,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        callback: Function0<*>,
        ninthState: MutableState<*>,
    ) {
        `$r8$classId` = 1
        `f$0` = scope
        `f$1` = debt
        `f$8` = context
        `f$3` = firstState
        `f$4` = secondState
        `f$5` = thirdState
        `f$6` = fourthState
        `f$7` = fifthState
        `f$11` = sixthState
        `f$12` = seventhState
        // The eighth state goes into f$2, which the other layouts use for a scope or a file, and
        // branch 1 reads it back from there.
        `f$2` = eighthState
        `f$10` = callback
        `f$9` = ninthState
    }

    /**
     * Any id other than 0, 1 or 2 takes the AccountSettingsKt branch, and only the id-3
     * constructor prepares fields for it.
     */
    override fun invoke(): Any? {
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            // If a constructor's use of a field and these casts ever disagree, the result is a
            // ClassCastException at call time, not a build error.
            0 -> SharedListsKt.`$r8$lambda$6FhXHXgKIujf0vzfNPBjKY5YIZ8`(`f$0` as SharedCalendarApi.ShoppingList, `f$1` as SharedCalendarApi.Space, `f$2` as ContextScope, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9` as String, `f$10` as Function0<*>, `f$11` as MutableState<*>, `f$12` as MutableState<*>)
            1 -> `CalendarSheetsKt$DebtForm$1`.`$r8$lambda$mEXfQUoaXqG_4oll9ylVVwHWNtk`(`f$0` as CoroutineScope, `f$1` as CalendarApi.Debt, `f$8`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$11` as MutableState<*>, `f$12` as MutableState<*>, `f$2` as MutableState<*>, `f$10` as Function0<*>, `f$9` as MutableState<*>)
            2 -> `MusicCutterKt$MusicCutter$4`.`$r8$lambda$NCFNTXkRUYGw34lrcaktN7vRokE`(`f$0` as CoroutineScope, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$1` as Mp3Index, `f$2` as File, `f$11` as File, `f$12` as MusicApi.Track, `f$9` as MutableLongState, `f$10` as MutableLongState)
            else -> AccountSettingsKt.`$r8$lambda$nt3uk000_kD_Z9HVV4zTHRWZsBo`(`f$8`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$11` as MutableState<*>, `f$12` as MutableState<*>, `f$0` as MutableState<*>, `f$1` as MutableState<*>, `f$9` as MutableState<*>, `f$10` as MutableState<*>, `f$2` as ContextScope)
        }
    }
}
