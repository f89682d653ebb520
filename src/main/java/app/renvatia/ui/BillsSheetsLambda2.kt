/*
 * Packs a closure's captured values into six untyped slots plus a numeric selector, so that one
 * Function0 class serves about thirty different parameterless UI callbacks across the app's sheets
 * and screens. Each constructor writes its arguments into the slots in a fixed pattern. invoke
 * later reads the slots back, casts each one to the type the selected body expects, and passes
 * them in that body's own parameter order. For any classId, the slot a constructor fills and the
 * cast invoke applies must agree. A mismatch shows up only when the callback runs, as a
 * ClassCastException.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.DriveApi
import app.renvatia.net.FootageApi
import app.renvatia.net.FriendApi
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi
import app.renvatia.net.LifeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

/**
 * The selector and slots are set once at construction and never reassigned, so the same instance
 * can be invoked repeatedly. All slots are non-null, so no captured value may be null.
 */
class BillsSheetsLambda2 : Function0<Any?> {
    /** Selects which captured lambda body [invoke] runs. */
    @JvmField val classId: Int
    /**
     * Usually a Context or CoroutineScope, but a BillDraft, String, List, device, bill or expense
     * photo for some ids.
     */
    @JvmField val first: Any
    /**
     * Often the item the body acts on, such as a friend, invitation, file, point, movie or asset;
     * otherwise a Context, scope, date or state.
     */
    @JvmField val second: Any
    /**
     * The one slot with a declared state type. It goes to every body without a cast, though its
     * position among the arguments varies from first to last.
     */
    @JvmField val fourth: MutableState<*>
    /**
     * May hold a MutableIntState (id 3), a Bitmap (id 4) or SharedPreferences (id 17), so the cast
     * in invoke is the only record of its type.
     */
    @JvmField val third: Any
    /**
     * Mostly another MutableState, but a String, scope, date, list, bill or Function0 for some
     * ids.
     */
    @JvmField val fifth: Any
    /**
     * Varies most of all: a state, a Function0, a MutableIntState, or, for ids 2, 6, 17, 18 and
     * 23, the scope or Context.
     */
    @JvmField val sixth: Any

    /**
     * Fixes classId to 1 and fills the slots in the order case 1 reads them, with the scope in
     * third.
     */
    constructor(context: Context, invitation: FriendApi.Invitation, state: MutableState<*>, scope: CoroutineScope,
            state1: MutableState<*>, state2: MutableState<*>) {
        classId = 1
        first = context
        second = invitation
        fourth = state
        third = scope
        fifth = state1
        sixth = state2
    }

    /**
     * The casts run on every call rather than at construction, so a wrongly filled slot fails
     * here. The result is whatever the selected body returns.
     */
    override fun invoke(): Any? {
        // Ids 0 to 28 match explicitly; any other value, including a negative one, falls to the
        // asset-detail body in the else branch.
        return when (classId) {
            // Id 0 has no constructor of its own; the in-order seven-argument constructor puts the
            // draft, friend and callback in first to third.
            0 -> `BillsSheetsKt$BillForm$8`.`BillForm$lambda$5`(first as BillDraft, second as ThingsApi.Friend,
                    third as Function1<*, *>, fourth, fifth as MutableState<*>, sixth as MutableState<*>)
            1 -> `AddFriendSheetKt$AddFriendSheet$2`.`AddFriendSheet$lambda$1`(first as Context,
                    second as FriendApi.Invitation, fourth, third as CoroutineScope, fifth as MutableState<*>,
                    sixth as MutableState<*>)
            // For example, the constructor that stores its fourth value in sixth, called as
            // (context, preview, callback, scope, state, state1, 2), gives first=context,
            // second=preview, third=callback, sixth=scope, fourth=state, fifth=state1, which
            // matches this call.
            2 -> `AddFriendSheetKt$AddFriendSheet$2$1$10$1`.`AddFriendSheet$lambda$1$lambda$0$lambda$8$lambda$7`(
                    first as Context, second as FriendApi.Preview, third as Function1<*, *>, sixth as CoroutineScope,
                    fourth, fifth as MutableState<*>)
            3 -> `AdultSecurityKt$AdultSecurity$2$1$3$1$1`.`AdultSetupDialog$lambda$20$lambda$19`(fourth,
                    first as Context, second as CoroutineScope, fifth as MutableState<*>, sixth as MutableState<*>,
                    third as MutableIntState)
            // Built with the five-value constructor as (scope, context, bitmap, bill, person,
            // state, 4), so the bill lands in fifth and the person in sixth.
            4 -> `BillsSheetsKt$BillDetail$3$2`.`BillDetail$lambda$19$lambda$16$lambda$15`(first as CoroutineScope,
                    second as Context, third as Bitmap, fifth as ThingsApi.Bill, sixth as ThingsApi.Person, fourth)
            5 -> `BillsSheetsKt$BillSettings$3`.`BillPrivateSheet$lambda$20$lambda$12`(first as Context,
                    second as ThingsApi.Friend, third as CoroutineScope, fourth, fifth as MutableState<*>,
                    sixth as MutableState<*>)
            6 -> `CalendarSheetsKt$ChecklistSheet$2$1$1$2$1$4`.`SharedExpenseSheet$lambda$20$lambda$19`(
                    first as Context, second as CalendarApi.ChecklistItem, third as LocalDate,
                    sixth as CoroutineScope, fourth, fifth as MutableState<*>)
            7 -> `CalendarSheetsKt$ChecklistSheet$3$2`.`SharedTaskSheet$lambda$13$lambda$12`(fourth,
                    first as Context, second as CalendarApi.ChecklistItem, third as CoroutineScope,
                    fifth as MutableState<*>, sixth as MutableState<*>)
            8 -> `CalendarSheetsKt$DayPostsSection$2`.`DayPostsSection$lambda$9$lambda$6$lambda$5`(
                    first as CoroutineScope, fourth, second as Context, third as String, fifth as MutableState<*>,
                    sixth as MutableState<*>)
            9 -> `ChatScreensKt$ChatInfoSheet$2`.`GroupInfoSheet$lambda$28$lambda$27`(first as CoroutineScope,
                    second as Context, third as ChatApi.Conversation, fifth as String, sixth as Function0<*>, fourth)
            10 -> `FilesScreenKt$FileSheet$4$1$5$3`.`FileActionsSheet$lambda$18$lambda$11$lambda$10`(
                    first as Context, second as DriveApi.File, third as List<*>, fifth as CoroutineScope,
                    sixth as Function0<*>, fourth)
            11 -> `FootagePaneKt$FootagePane$4$2`.`ReelItem$lambda$49$lambda$48`(first as CoroutineScope, fourth,
                    second as Context, third as FootageApi.File, fifth as MutableState<*>, sixth as MutableIntState)
            12 -> `GpsSheetsKt$PointSheet$4`.`PointExportMenu$lambda$2`(first as Context, second as GpsApi.Point,
                    third as String, fifth as String, sixth as Function0<*>, fourth)
            13 -> `GpsSheetsKt$PointSheet$4`.`PointSheet$lambda$6$lambda$5`(first as CoroutineScope, fourth,
                    second as Context, third as GpsApi.Point, sixth as Function0<*>, fifth as MutableState<*>)
            14 -> `GpsSheetsKt$TripCardSheet$2`.`TripDetailSheet$lambda$9$lambda$8`(first as CoroutineScope, fourth,
                    second as Context, third as String, sixth as String, fifth as MutableState<*>)
            15 -> `GymSheetsKt$StartDialog$2`.`StartWorkoutSheet$lambda$10$lambda$5`(first as CoroutineScope, fourth,
                    third as Function1<*, *>, second as Context, fifth as LocalDate, sixth as GymApi.Routine)
            16 -> `LifeScreensKt$ShelfScreen$7`.`ShelfSheet$lambda$65$lambda$64`(first as CoroutineScope, fourth,
                    second as Context, third as LifeApi.Post, sixth as Function0<*>, fifth as MutableState<*>)
            // Unlike most ids, the scope sits in fifth and the Context in sixth, as the dedicated
            // id-17 constructor arranges them.
            17 -> `MapScreenKt$MapTabScreen$23`.`MapScreen$lambda$0$lambda$17$lambda$16`(first as String,
                    second as VehicleApi.Current, third as SharedPreferences, fifth as CoroutineScope, fourth,
                    sixth as Context)
            18 -> `MoneySheetsKt$ExpenseForm$5`.`ExpenseDetailSheet$lambda$40$lambda$9`(
                    first as CalendarApi.ExpensePhoto, second as CalendarApi.Expense, third as CoroutineScope,
                    sixth as Context, fourth, fifth as MutableState<*>)
            19 -> `PassScreensKt$JoinedLibrary$3`.`JoinedAlbumSheet$lambda$14`(first as CoroutineScope,
                    second as Context, third as PassApi.Joined, fourth, fifth as MutableState<*>,
                    sixth as MutableState<*>)
            20 -> `PhotoSetsKt$PhotoSetsScreen$3$2`.`PhotoSetsSetsScreen$lambda$11$lambda$10`(
                    first as CoroutineScope, fourth, second as Context, third as PhotoSharesApi.Summary,
                    fifth as MutableState<*>, sixth as MutableIntState)
            // Traced through the constructor that takes a Function0: (state, context, movie,
            // scope, callback, state1, 21) yields fourth=state, first=context, second=movie,
            // third=scope, sixth=callback, fifth=state1, exactly this order. Id 28 reuses the same
            // layout.
            21 -> `PlayScreenKt$MovieMenu$11`.`MovieCard$lambda$19$lambda$18`(fourth, first as Context,
                    second as MusicApi.Movie, third as CoroutineScope, sixth as Function0<*>, fifth as MutableState<*>)
            22 -> `SettingsScreenKt$DevicesBody$2$2$3`.`DeviceSheet$lambda$19`(first as DeviceRegistry.Device,
                    second as CoroutineScope, fourth, fifth as MutableState<*>, third as Context,
                    sixth as MutableState<*>)
            // Two lists sit in second and fifth, and the Context in sixth.
            23 -> `ShareInSheetKt$ShareInSheet$2$1$1`.`ShareInSheet$lambda$5`(first as CoroutineScope,
                    second as List<*>, fifth as List<*>, sixth as Context, third as Function1<*, *>, fourth)
            // Id 24 carries no Context or scope; third holds a state but is still cast here.
            24 -> `SharedFinancePanelKt$SharedFinancePanel$6$2`.`SharedFinancePanelBillGrid$lambda$4`(fourth,
                    fifth as MutableState<*>, first as List<*>, second as LocalDate, sixth as MutableState<*>,
                    third as MutableState<*>)
            // Takes a bill and five states; second and third hold states, placed there by the
            // id-25 constructor.
            25 -> `SharedFinancePanelKt$SharedFinancePanel$9`.`BillActionsSheet$lambda$8`(
                    first as SharedFinanceApi.Bill, fourth, fifth as MutableState<*>, sixth as MutableState<*>,
                    second as MutableState<*>, third as MutableState<*>)
            26 -> `StoriesScreenKt$StoryManage$9`.`StoryActionsSheet$lambda$22`(first as CoroutineScope, fourth,
                    second as Context, third as StoriesApi.Story, sixth as Function0<*>, fifth as MutableState<*>)
            27 -> `StoryViewerKt$StoryViewer$2$2$2`.`StoryViewer$lambda$15$lambda$14$lambda$13`(
                    first as CoroutineScope, second as Context, third as ViewerItem, fifth as Function0<*>,
                    sixth as Function0<*>, fourth)
            28 -> `ThingsSheetsKt$AssetDetail$14$1`.`AssetForm$lambda$14`(fourth, first as Context,
                    second as ThingsApi.Asset, third as CoroutineScope, sixth as Function0<*>,
                    fifth as MutableState<*>)
            else -> `ThingsSheetsKt$AssetDetail$6`.`AssetDetailSheet$lambda$5$lambda$4`(first as CoroutineScope,
                    second as Context, third as ThingsApi.Asset, fifth as Function0<*>, sixth as Function0<*>, fourth)
        }
    }

    /**
     * Fixed to id 7; the state goes to fourth, and the Context, item and scope go to first through
     * third.
     */
    constructor(state: MutableState<*>, context: Context, item: CalendarApi.ChecklistItem, scope: CoroutineScope,
            state1: MutableState<*>, state2: MutableState<*>) {
        classId = 7
        fourth = state
        first = context
        second = item
        third = scope
        fifth = state1
        sixth = state2
    }

    /**
     * Suits ids whose body takes a Context, an item, a scope and a Function0, such as 21 and 28.
     */
    constructor(state: MutableState<*>, context: Context, value: Any, scope: CoroutineScope, function: Function0<*>,
            state1: MutableState<*>, id: Int) {
        classId = id
        fourth = state
        first = context
        second = value
        third = scope
        sixth = function
        fifth = state1
    }

    /**
     * Fixed to id 3; the MutableIntState is stored in third, where case 3 casts it.
     */
    constructor(state: MutableState<*>, context: Context, scope: CoroutineScope, state1: MutableState<*>,
            state2: MutableState<*>, state3: MutableIntState) {
        classId = 3
        fourth = state
        first = context
        second = scope
        fifth = state1
        sixth = state2
        third = state3
    }

    /**
     * Fixed to id 24; the list and date take first and second, and the last two states go to sixth
     * and third.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, list: List<*>, date: LocalDate,
            state2: MutableState<*>, state3: MutableState<*>) {
        classId = 24
        fourth = state
        fifth = state1
        first = list
        second = date
        sixth = state2
        third = state3
    }

    /**
     * Fixed to id 22; the Context goes to third rather than first or second.
     */
    constructor(device: DeviceRegistry.Device, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>,
            context: Context, state2: MutableState<*>) {
        classId = 22
        first = device
        second = scope
        fourth = state
        fifth = state1
        third = context
        sixth = state2
    }

    /**
     * Fixed to id 25; the last two states go to second and third.
     */
    constructor(bill: SharedFinanceApi.Bill, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
            state3: MutableState<*>, state4: MutableState<*>) {
        classId = 25
        first = bill
        fourth = state
        fifth = state1
        sixth = state2
        second = state3
        third = state4
    }

    /**
     * Stores its arguments in order, first to sixth. It fits bodies that take three values and
     * then three states, such as ids 0, 5 and 19.
     */
    constructor(value: Any, value1: Any, value2: Any, state: MutableState<*>, state1: MutableState<*>,
            state2: MutableState<*>, id: Int) {
        classId = id
        first = value
        second = value1
        third = value2
        fourth = state
        fifth = state1
        sixth = state2
    }

    /**
     * Sends the fourth value to sixth; fits ids 2, 6 and 18.
     */
    constructor(value: Any, value1: Any, value2: Any, value3: Any, state: MutableState<*>, state1: MutableState<*>,
            id: Int) {
        classId = id
        first = value
        second = value1
        third = value2
        sixth = value3
        fourth = state
        fifth = state1
    }

    /**
     * Sends the fourth and fifth values to fifth and sixth; fits ids 4, 9, 10, 12 and 27 and the
     * else body.
     */
    constructor(value: Any, value1: Any, value2: Any, value3: Any, value4: Any, state: MutableState<*>, id: Int) {
        classId = id
        first = value
        second = value1
        third = value2
        fifth = value3
        sixth = value4
        fourth = state
    }

    constructor(text: String, current: VehicleApi.Current, preferences: SharedPreferences, scope: CoroutineScope,
            state: MutableState<*>, context: Context) {
        classId = 17
        first = text
        second = current
        third = preferences
        fifth = scope
        fourth = state
        sixth = context
    }

    /**
     * Fits ids 8, 11 and 20. A MutableIntState can fill sixth because it is also a MutableState.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, value: Any, state1: MutableState<*>,
            state2: MutableState<*>, id: Int) {
        classId = id
        first = scope
        fourth = state
        second = context
        third = value
        fifth = state1
        sixth = state2
    }

    /**
     * Like the previous layout, but with a free value in sixth; fits ids 13, 14, 16 and 26.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, value: Any, value1: Any,
            state1: MutableState<*>, id: Int) {
        classId = id
        first = scope
        fourth = state
        second = context
        third = value
        sixth = value1
        fifth = state1
    }

    /**
     * Fixed to id 15; the date goes to fifth and the routine to sixth.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, function: Function1<*, *>, context: Context,
            date: LocalDate, routine: GymApi.Routine) {
        classId = 15
        first = scope
        fourth = state
        third = function
        second = context
        fifth = date
        sixth = routine
    }

    /**
     * Fixed to id 23; the two lists take second and fifth, and the Context takes sixth.
     */
    constructor(scope: CoroutineScope, list: List<*>, list1: List<*>, context: Context, function: Function1<*, *>,
            state: MutableState<*>) {
        classId = 23
        first = scope
        second = list
        fifth = list1
        sixth = context
        third = function
        fourth = state
    }
}
