/*
 * Packs ten captured values into one zero-argument callable, so that nineteen different UI
 * callbacks can share a single class. Each constructor records a class id and spreads its
 * arguments over the slots `f$0` to `f$9` in an order of its own. invoke() later switches on that
 * id, casts each slot back to the type its target needs, and passes the slots in that target's
 * parameter order. No field changes after construction, so an instance always calls the same
 * target with the same values. The suppression lets the file name ContextScope, which the
 * coroutines library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import app.renvatia.net.BillChatApi
import app.renvatia.net.GymApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedCalendarDrafts
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// One Function0 shared by several callbacks; each constructor sets the class id that picks the target in invoke().
class `BillCardKt$$ExternalSyntheticLambda28` : Function0<Any?> {
    /**
     * Chooses the branch in invoke(). Ids 0 to 17 each have their own case. The constructor that
     * starts with a LocalDate sets 18, which has no case and is served by else.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Slots are untyped so that one layout can serve every id, which means one slot holds
     * different kinds per id. For example, `f$0` is a Bitmap for id 0, a MutableState for id 1 and
     * a FocusManager for id 14. `f$1` holds the Context in every id except 14.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: MutableState<*>
    /**
     * Most ids keep the coroutine scope here. Ids 17 and 18 keep a Function0, id 15 a PublicLink,
     * and ids 9 and 14 a MutableState.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: MutableState<*>
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$9`: Any?

    override fun invoke(): Any? {
        // Each branch must cast a slot to exactly the type its constructor stored there. A
        // mismatch is not caught when the object is built; it throws ClassCastException here, when
        // the callback fires. A new case therefore needs a new id, a constructor with a distinct
        // signature and a matching branch.
        return when (`$r8$classId`) {
            // Id 0 alone passes the slots in plain numeric order, `f$0` through `f$9`.
            0 -> BillCardKt.`$r8$lambda$hVJ8fDKkYe8kOZvxfh2h6xz8TQY`(`f$0` as Bitmap, `f$1` as Context, `f$2` as BillChatApi.Card, `f$3`, `f$4` as CoroutineScope, `f$5`, `f$6` as MutableState<*>, `f$7` as String, `f$8` as MutableState<*>, `f$9` as MutableState<*>)
            // Id 1 uses the same Context, Card, scope and String as id 0. It starts with `f$3`,
            // though, and ends with `f$0`, which here holds a MutableState rather than a Bitmap.
            1 -> `BillCardKt$BillCard$12$2`.`$r8$lambda$mqjmxbjVHKV5UvwmXtGG7RWF9Z4`(`f$3`, `f$1` as Context, `f$2` as BillChatApi.Card, `f$4` as CoroutineScope, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$7` as String, `f$9` as MutableState<*>, `f$0` as MutableState<*>)
            // Id 2 carries five Strings. The target gets `f$7` and `f$0` first, then `f$6`, `f$8`
            // and `f$9` last, matching the constructor's arguments 1, 2, 8, 9 and 10.
            2 -> `ChatMediaKt$LocationSheet$1`.`$r8$lambda$xO6ebfi8qT_5aOdZQ8V_cFUGVgE`(`f$7` as String, `f$0` as String, `f$4` as CoroutineScope, `f$3`, `f$5`, `f$2` as Function0<*>, `f$1` as Context, `f$6` as String, `f$8` as String, `f$9` as String)
            // Id 3 is the only branch with a MutableFloatState, in `f$9`, beside a MutableIntState
            // in `f$2`. The LocalDate from `f$0` goes third.
            3 -> `CycleSheetsKt$DayLogSheet$1`.`$r8$lambda$v_UExZ8nfoYngcbjf_46Jrewd78`(`f$4` as CoroutineScope, `f$1` as Context, `f$0` as LocalDate, `f$2` as MutableIntState, `f$9` as MutableFloatState, `f$3`, `f$5`, `f$6` as MutableState<*>, `f$7` as Function0<*>, `f$8` as MutableState<*>)
            4 -> `GymSheetsKt$RoutineEditor$1`.`$r8$lambda$vP7y6dvNdQRNkmUZtBzJo9SqrFg`(`f$4` as CoroutineScope, `f$3`, `f$1` as Context, `f$0` as GymApi.Routine, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$2` as Function0<*>, `f$7` as MutableState<*>)
            // Id 5 keeps a Function1 in `f$0` and passes it seventh, after five MutableStates.
            5 -> `NativePlansKt$NewNativeTrip$2`.`$r8$lambda$tIGd7SPSs5r4ZY6CoFknCHj5w_k`(`f$4` as CoroutineScope, `f$3`, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$0` as Function1<*, *>, `f$1` as Context, `f$2` as MutableState<*>, `f$7` as MutableState<*>)
            // Id 6 is the only id with a MutableIntState in `f$7`.
            6 -> `NativeTripPeopleKt$TripPublicPanel$11`.`$r8$lambda$bieh3q28EroRQjMOQdTOCSBxI_A`(`f$4` as CoroutineScope, `f$3`, `f$5`, `f$1` as Context, `f$0` as NativeTripState, `f$2` as TripApi.PublicLink, `f$6` as MutableState<*>, `f$7` as MutableIntState, `f$8` as MutableState<*>, `f$9` as MutableState<*>)
            7 -> `NoticeCardKt$PrivateNoticePin$5`.`$r8$lambda$TREm2sTB34eWDYSGLBnDh2QH0PI`(`f$4` as CoroutineScope, `f$3`, `f$5`, `f$1` as Context, `f$0` as Function0<*>, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$2` as MutableState<*>, `f$7` as MutableState<*>)
            8 -> `SeriesMenuKt$SeriesMenu$6`.`$r8$lambda$m7aHGLcBK2iBWRmz6msLBamjGDY`(`f$3`, `f$1` as Context, `f$0` as MusicApi.Series, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$4` as CoroutineScope, `f$9` as MutableState<*>, `f$2` as MutableState<*>, `f$7` as Function0<*>)
            // Id 9 passes no coroutine scope at all: a Draft, a Context and eight MutableStates,
            // `f$4` among them.
            9 -> `SharedCalendarSheetKt$SharedCalendarSheet$13$1`.`$r8$lambda$9IyzB9b_sGdt4oSXhSuHo7G_veg`(`f$0` as SharedCalendarDrafts.Draft, `f$3`, `f$5`, `f$6` as MutableState<*>, `f$1` as Context, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$2` as MutableState<*>, `f$4` as MutableState<*>, `f$7` as MutableState<*>)
            10 -> `SharedListsKt$SharedListsPanel$12$3`.`$r8$lambda$lxpW9ive3I_IDmvcM5uVrxKqzfw`(`f$4` as CoroutineScope, `f$3`, `f$0` as SharedCalendarApi.ShoppingList, `f$2` as SharedCalendarApi.Space, `f$1` as Context, `f$7` as String, `f$9` as Function0<*>, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>)
            11 -> `ThingsSheetsKt$AssetDetail$21`.`$r8$lambda$tweR9OZHkVWlhbhYx_qrGlOWrWc`(`f$4` as CoroutineScope, `f$1` as Context, `f$0` as ThingsApi.Asset, `f$3`, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$2` as Function0<*>, `f$9` as MutableState<*>, `f$7` as MutableState<*>)
            // Id 12 passes eight MutableStates, told apart only by position, plus the scope from
            // `f$4` and the Context.
            12 -> `ThingsSheetsKt$PortfolioSheet$4`.`$r8$lambda$FD8eZ0rCg6vvnYq5IoCzVepveRo`(`f$3`, `f$5`, `f$6` as MutableState<*>, `f$4` as CoroutineScope, `f$1` as Context, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$0` as MutableState<*>, `f$2` as MutableState<*>, `f$7` as MutableState<*>)
            // Id 13 carries three Function1 callbacks, in `f$2`, `f$8` and `f$9`, and a
            // MoneyContext in `f$6`.
            13 -> BillsSheetsKt.`$r8$lambda$EzkwabdGmfVrjoF5uoL_uVPx1xo`(`f$0` as BillDraft, `f$1` as Context, `f$2` as Function1<*, *>, `f$4` as CoroutineScope, `f$3`, `f$5`, `f$6` as TripApi.MoneyContext, `f$7` as String, `f$8` as Function1<*, *>, `f$9` as Function1<*, *>)
            // Id 14 has neither a scope nor a Context; its first two slots hold the FocusManager
            // and the keyboard controller.
            14 -> NativeTripFormsKt.`$r8$lambda$rP8foaiagpbnVtBm9UulLpudK6Q`(`f$0` as FocusManager, `f$1` as SoftwareKeyboardController, `f$3`, `f$5`, `f$2` as MutableIntState, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$4` as MutableState<*>, `f$7` as MutableState<*>)
            // Id 15 passes the same kinds of values as id 6, in nearly the same order, but from
            // swapped slots. The scope comes from `f$0` instead of `f$4`, the NativeTripState from
            // `f$2` instead of `f$0`, and the PublicLink from `f$4` instead of `f$2`. `f$7` is a
            // plain MutableState.
            15 -> NativeTripPeopleKt.`$r8$lambda$Urtl4IC4DgKQHGqPyMdtc7rk_YE`(`f$0` as ContextScope, `f$3`, `f$5`, `f$1` as Context, `f$2` as NativeTripState, `f$4` as TripApi.PublicLink, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$7` as MutableState<*>)
            // `f$2` is cast to a nullable Int, so a null stored by the id 16 constructor reaches
            // the target as null. This is the only nullable cast.
            16 -> PassScreensKt.`$r8$lambda$fBxOdQofiUK5jGBKMDH4Tg7tqaA`(`f$4` as CoroutineScope, `f$3`, `f$0` as PassApi.Pass, `f$1` as Context, `f$2` as Int?, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>, `f$7` as Function1<*, *>, `f$9` as MutableState<*>)
            // Id 17 reads its ContextScope from `f$0`, its Space from `f$9` and its Function0 from
            // `f$4`.
            17 -> SharedTasksKt.`$r8$lambda$3KklzJUfKn_VxTMrE0RvuCbsUVs`(`f$0` as ContextScope, `f$3`, `f$2` as SharedCalendarApi.Task, `f$1` as Context, `f$9` as SharedCalendarApi.Space, `f$7` as String, `f$4` as Function0<*>, `f$5`, `f$6` as MutableState<*>, `f$8` as MutableState<*>)
            else -> SharedWishesKt.`$r8$lambda$EfbhVWPzE6gZXDzbxGc5_HWoeQ0`(`f$0` as LocalDate, `f$1` as Context, `f$3`, `f$2` as ContextScope, `f$5`, `f$9` as SharedCalendarApi.Space, `f$7` as String, `f$4` as Function0<*>, `f$6` as MutableState<*>, `f$8` as MutableState<*>)
        }
    }

    /**
     * Stores arguments in slot order, so the id 0 branch reads them back one to one. Like every
     * constructor here, it writes each of the eleven vals exactly once; the order of the
     * assignments doesn't matter.
     */
    constructor(bitmap: Bitmap, context: Context, card: BillChatApi.Card, mutableState: MutableState<*>, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, mutableState3: MutableState<*>, str: String, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = bitmap
        `f$1` = context
        `f$2` = card
        `f$3` = mutableState
        `f$4` = coroutineScope
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$7` = str
        `f$8` = mutableState4
        `f$9` = mutableState5
    }

    /**
     * Overloads are told apart by parameter types alone. This one starts with a MutableState where
     * id 0 starts with a Bitmap, so the two don't clash. Its final MutableState is put in `f$0`.
     */
    constructor(mutableState: MutableState<*>, context: Context, card: BillChatApi.Card, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, str: String, mutableState5: MutableState<*>, mutableState6: MutableState<*>) {
        `$r8$classId` = 1
        `f$3` = mutableState
        `f$1` = context
        `f$2` = card
        `f$4` = coroutineScope
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$7` = str
        `f$9` = mutableState5
        `f$0` = mutableState6
    }

    /**
     * The scope comes seventh here but still lands in `f$4`. The trailing Function0 goes to `f$7`,
     * which the id 8 branch casts back to Function0.
     */
    constructor(mutableState: MutableState<*>, context: Context, series: MusicApi.Series, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, coroutineScope: CoroutineScope, mutableState5: MutableState<*>, mutableState6: MutableState<*>, function0: Function0<*>) {
        `$r8$classId` = 8
        `f$3` = mutableState
        `f$1` = context
        `f$0` = series
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$4` = coroutineScope
        `f$9` = mutableState5
        `f$2` = mutableState6
        `f$7` = function0
    }

    /**
     * With no scope or Context to store, `f$4` and `f$1` receive a MutableState and the keyboard
     * controller instead.
     */
    constructor(focusManager: FocusManager, softwareKeyboardController: SoftwareKeyboardController, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableIntState: MutableIntState, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>) {
        `$r8$classId` = 14
        `f$0` = focusManager
        `f$1` = softwareKeyboardController
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$2` = mutableIntState
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$4` = mutableState6
        `f$7` = mutableState7
    }

    /**
     * The Context is the fifth argument but goes to `f$1`, and the last two MutableStates fill
     * `f$4` and `f$7`.
     */
    constructor(draft: SharedCalendarDrafts.Draft, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, context: Context, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>) {
        `$r8$classId` = 9
        `f$0` = draft
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$1` = context
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$2` = mutableState6
        `f$4` = mutableState7
        `f$7` = mutableState8
    }

    /**
     * The MoneyContext goes into `f$6`, and the three Function1 arguments fill `f$2`, `f$8` and
     * `f$9`.
     */
    constructor(billDraft: BillDraft, context: Context, function1: Function1<*, *>, coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, moneyContext: TripApi.MoneyContext, str: String, function12: Function1<*, *>, function13: Function1<*, *>) {
        `$r8$classId` = 13
        `f$0` = billDraft
        `f$1` = context
        `f$2` = function1
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = moneyContext
        `f$7` = str
        `f$8` = function12
        `f$9` = function13
    }

    /**
     * The first two Strings go to `f$7` and `f$0`, leaving `f$1` for the Context.
     */
    constructor(str: String, str2: String, coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, function0: Function0<*>, context: Context, str3: String, str4: String, str5: String) {
        `$r8$classId` = 2
        `f$7` = str
        `f$0` = str2
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$2` = function0
        `f$1` = context
        `f$6` = str3
        `f$8` = str4
        `f$9` = str5
    }

    /**
     * The ContextScope goes to `f$2` here, whereas ids 15 and 17 put theirs in `f$0`.
     */
    constructor(localDate: LocalDate, context: Context, mutableState: MutableState<*>, contextScope: ContextScope, mutableState2: MutableState<*>, space: SharedCalendarApi.Space, str: String, function0: Function0<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        `$r8$classId` = 18
        `f$0` = localDate
        `f$1` = context
        `f$3` = mutableState
        `f$2` = contextScope
        `f$5` = mutableState2
        `f$9` = space
        `f$7` = str
        `f$4` = function0
        `f$6` = mutableState3
        `f$8` = mutableState4
    }

    /**
     * Because eight arguments share the type MutableState, swapping two of them at a call site
     * still compiles and hands states to the wrong target parameters.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableState8: MutableState<*>) {
        `$r8$classId` = 12
        `f$4` = coroutineScope
        `f$1` = context
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$0` = mutableState6
        `f$2` = mutableState7
        `f$7` = mutableState8
    }

    /**
     * The Function0 is the eighth argument and is stored in `f$2`, matching the cast in the id 11
     * branch.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, asset: ThingsApi.Asset, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, function0: Function0<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>) {
        `$r8$classId` = 11
        `f$4` = coroutineScope
        `f$1` = context
        `f$0` = asset
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$2` = function0
        `f$9` = mutableState5
        `f$7` = mutableState6
    }

    /**
     * The MutableIntState and MutableFloatState go to `f$2` and `f$9`, so the id 3 branch can cast
     * them back to those narrower types.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, localDate: LocalDate, mutableIntState: MutableIntState, mutableFloatState: MutableFloatState, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, function0: Function0<*>, mutableState4: MutableState<*>) {
        `$r8$classId` = 3
        `f$4` = coroutineScope
        `f$1` = context
        `f$0` = localDate
        `f$2` = mutableIntState
        `f$9` = mutableFloatState
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$7` = function0
        `f$8` = mutableState4
    }

    /**
     * The Routine is stored in `f$0` and the Function0 in `f$2`.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, context: Context, routine: GymApi.Routine, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, function0: Function0<*>, mutableState6: MutableState<*>) {
        `$r8$classId` = 4
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$1` = context
        `f$0` = routine
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$2` = function0
        `f$7` = mutableState6
    }

    /**
     * The MutableIntState, eighth in the list, is stored in `f$7`.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, context: Context, nativeTripState: NativeTripState, publicLink: TripApi.PublicLink, mutableState3: MutableState<*>, mutableIntState: MutableIntState, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        `$r8$classId` = 6
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$1` = context
        `f$0` = nativeTripState
        `f$2` = publicLink
        `f$6` = mutableState3
        `f$7` = mutableIntState
        `f$8` = mutableState4
        `f$9` = mutableState5
    }

    /**
     * The Function0, fifth in the list, is stored in `f$0`.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, context: Context, function0: Function0<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>) {
        `$r8$classId` = 7
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$1` = context
        `f$0` = function0
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$2` = mutableState6
        `f$7` = mutableState7
    }

    /**
     * The Function1 goes to `f$0`, the slot the id 5 branch casts to Function1.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, function1: Function1<*, *>, context: Context, mutableState6: MutableState<*>, mutableState7: MutableState<*>) {
        `$r8$classId` = 5
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$0` = function1
        `f$1` = context
        `f$2` = mutableState6
        `f$7` = mutableState7
    }

    /**
     * The nullable Int is kept in `f$2`; the Function1 is ninth here and goes to `f$7`.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, pass: PassApi.Pass, context: Context, integer: Int?, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, function1: Function1<*, *>, mutableState5: MutableState<*>) {
        `$r8$classId` = 16
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$0` = pass
        `f$1` = context
        `f$2` = integer
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$7` = function1
        `f$9` = mutableState5
    }

    /**
     * The Function0 goes to `f$9`.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, shoppingList: SharedCalendarApi.ShoppingList, space: SharedCalendarApi.Space, context: Context, str: String, function0: Function0<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        `$r8$classId` = 10
        `f$4` = coroutineScope
        `f$3` = mutableState
        `f$0` = shoppingList
        `f$2` = space
        `f$1` = context
        `f$7` = str
        `f$9` = function0
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
    }

    /**
     * Mirrors the id 6 constructor's argument kinds but takes a ContextScope, which the signature
     * requires, and places values in different slots.
     */
    constructor(contextScope: ContextScope, mutableState: MutableState<*>, mutableState2: MutableState<*>, context: Context, nativeTripState: NativeTripState, publicLink: TripApi.PublicLink, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>) {
        `$r8$classId` = 15
        `f$0` = contextScope
        `f$3` = mutableState
        `f$5` = mutableState2
        `f$1` = context
        `f$2` = nativeTripState
        `f$4` = publicLink
        `f$6` = mutableState3
        `f$8` = mutableState4
        `f$9` = mutableState5
        `f$7` = mutableState6
    }

    /**
     * The Space is fifth in the list but is stored in `f$9`.
     */
    constructor(contextScope: ContextScope, mutableState: MutableState<*>, task: SharedCalendarApi.Task, context: Context, space: SharedCalendarApi.Space, str: String, function0: Function0<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        `$r8$classId` = 17
        `f$0` = contextScope
        `f$3` = mutableState
        `f$2` = task
        `f$1` = context
        `f$9` = space
        `f$7` = str
        `f$4` = function0
        `f$5` = mutableState2
        `f$6` = mutableState3
        `f$8` = mutableState4
    }
}
