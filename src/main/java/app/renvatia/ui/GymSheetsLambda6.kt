/*
 * Packs the seven values that one of many sheet, dialog, menu and player callbacks needs into a
 * single no-argument function object, so it can be handed to UI code that takes a Function0. Each
 * constructor sets variant and spreads its arguments over the same seven untyped fields in its own
 * order. invoke later reads variant, casts each field back to the type the chosen target function
 * takes, and returns that function's result. Fields are written only during construction, so the
 * object can be invoked any number of times with the same values. Which field carries which
 * argument differs per variant, so a constructor and its invoke branch must be changed together.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.GymApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PhotosApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import app.renvatia.player.VideoController

import java.time.LocalDate

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

/**
 * Shared holder of the captured arguments of several sheet callbacks; [variant] selects which
 * callback [invoke] runs and how the captured values are passed on.
 */
class GymSheetsLambda6 : Function0<Any?> {
    /**
     * Written once by each constructor. Values 0 to 27 each select one branch of invoke. Any other
     * value, including the 28 set by the constructor that starts with a ContextScope and a
     * Function0, runs the final else branch.
     */
    val variant: Int
    /**
     * Holds the Context in most variants, but variant 10 stores a Function3 here and variant 27 a
     * MutableLongState, so its content can only be read together with variant.
     */
    val host: Any?
    val state: MutableState<*>
    /**
     * A MutableState in every variant except 9, where it holds the VehicleApi.Current instead.
     */
    val otherState: Any?
    val head: Any?
    val tail: Any?
    val target: Any?
    val callback: Any?

    constructor(context: Context, state: MutableState<*>, state1: MutableState<*>, scope: ContextScope,
        state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        // The only constructor that sets variant 23. Its parameter order is exactly the order in
        // which that branch passes the values on, host first and callback last, so reordering
        // either side moves every value into the wrong slot.
        variant = 23
        host = context
        this.state = state
        otherState = state1
        head = scope
        tail = state2
        target = state3
        callback = state4
    }

    /**
     * Every field is cast back with as, so a field holding another type fails with
     * ClassCastException only here, not when the object is built. No field is written, so repeated
     * calls pass the same values again.
     */
    override fun invoke(): Any? {
        return when (variant) {
            // One layout that fits this branch comes from the constructor taking a kind and two
            // untyped subjects: target holds the String and callback the List. head must be a
            // ContextScope, although that constructor accepts any CoroutineScope.
            0 -> GymSheetsKt.`$r8$lambda$al9Fj3ixUGX6ruVjGlH_OJQ8Ljs`(head as ContextScope, state, host as Context,
                target as String, callback as List<*>, otherState as MutableState<*>, tail as MutableState<*>)
            // Variant 1, like 18, 22 and 26, matches the constructor taking a kind, one subject
            // and a Function0, which puts the subject in target and the Function0 in callback.
            1 -> `BillsSheetsKt$BillDetail$5`.`$r8$lambda$Xgo_4ReWFKFo7SVUND52phaimi4`(head as CoroutineScope, state,
                host as Context, target as ThingsApi.Bill, callback as Function0<*>, otherState as MutableState<*>,
                tail as MutableState<*>)
            // Variant 2, like 12, matches the constructor taking a kind, one subject and four
            // MutableStates, so callback is a MutableState here, not a function.
            2 -> `CalendarSheetsKt$NoteSheet$2`.`$r8$lambda$aiiW1UbOiWAyvNiDiTZUTg_keAY`(head as CoroutineScope,
                host as Context, target as String, state, otherState as MutableState<*>, tail as MutableState<*>,
                callback as MutableState<*>)
            // The three strings sit in target, tail and callback, in the order the variant 3
            // constructor receives them after the Context.
            3 -> `ChatProposalCardKt$ChatProposalCard$1$1`.`$r8$lambda$QL8_XOsjz8lYGNFNrMk_3KRNqIc`(head as CoroutineScope,
                state, host as Context, target as String, tail as String, callback as String,
                otherState as MutableState<*>)
            // Variants 4 and 5 call into the same sheet but store the Conversation in different
            // fields. Here it is in target, head holds the Accent and tail the scope.
            4 -> `ChatScreensKt$ChatInfoSheet$2`.`$r8$lambda$6K_qi_iXubEfAuci0bS2dbxYGxM`(head as Accent,
                tail as CoroutineScope, state, host as Context, target as ChatApi.Conversation,
                callback as Function1<*, *>, otherState as MutableState<*>)
            // Here head is the scope, target the String and tail the Conversation, which is the
            // reverse of variant 4's placement.
            5 -> `ChatScreensKt$ChatInfoSheet$2`.`$r8$lambda$7r9fJoFmI_8zVeNlifnG_foZ7wg`(target as String,
                head as CoroutineScope, state, host as Context, tail as ChatApi.Conversation,
                callback as Function1<*, *>, otherState as MutableState<*>)
            // Two callbacks are captured: tail holds the Function2 and callback the Function1.
            6 -> `FriendManageKt$UnfriendDialog$2`.`$r8$lambda$TJ9rHAP_HnLLFMk41xd9P4LJ6V0`(head as CoroutineScope,
                state, otherState as MutableState<*>, tail as Function2<*, *, *>, target as String, host as Context,
                callback as Function1<*, *>)
            // The date and routine sit in target and callback, so the Function1 is carried in
            // tail.
            7 -> `GymSheetsKt$StartDialog$1`.`$r8$lambda$66IEkaEirYR6c3pLKw8txYQN9xo`(state, head as CoroutineScope,
                otherState as MutableState<*>, tail as Function1<*, *>, host as Context, target as LocalDate,
                callback as GymApi.Routine)
            // target holds the Function2, callback the Function0, and tail a second MutableState.
            8 -> `LifeScreensKt$ShareToDialog$1`.`$r8$lambda$mISXeSRm8Skv3SbNxRM4OLGuKho`(head as CoroutineScope,
                state, target as Function2<*, *, *>, otherState as MutableState<*>, host as Context,
                callback as Function0<*>, tail as MutableState<*>)
            // Only state holds a MutableState in this variant. The scope sits in callback, the two
            // strings in target and head, and the preferences in tail.
            9 -> `MapScreenKt$MapTabScreen$23`.`$r8$lambda$QsN_HAWHwrMJDWZMinV9PdQ1ev4`(target as String,
                head as String, otherState as VehicleApi.Current, tail as SharedPreferences,
                callback as CoroutineScope, state, host as Context)
            // No Context is captured: host carries the Function3 and target the Function0, with
            // three MutableStates in otherState, tail and callback.
            10 -> `MusicCollectionDialogKt$MusicCollectionDialog$3`.`$r8$lambda$qNsl5bCZxBPL6wvd9Q3Qcn6y2HM`(
                head as CoroutineScope, state, host as Function3<*, *, *, *>, otherState as MutableState<*>,
                tail as MutableState<*>, target as Function0<*>, callback as MutableState<*>)
            // The List is kept in callback and the String in target, yet the target function takes
            // the List first.
            11 -> `PhotoSetsKt$PhotoSetViewer$3`.`$r8$lambda$MY4N_5fymDpY2rl7djGP9G6MEtY`(callback as List<*>,
                head as CoroutineScope, state, otherState as MutableState<*>, host as Context, target as String,
                tail as MutableState<*>)
            // Matches the kind constructor with four MutableStates, and passes the Album from
            // target.
            12 -> `PhotosScreensKt$AlbumsRoot$10`.`$r8$lambda$WRHt6ScLAyEzmZsndITUiG79cHo`(head as CoroutineScope,
                host as Context, target as PhotosApi.Album, state, otherState as MutableState<*>,
                tail as MutableState<*>, callback as MutableState<*>)
            // Variants 13 and 14 keep the media item in head and the scope in target, swapping the
            // fields most variants use for those roles.
            13 -> `PlayScreenKt$MovieMenu$7`.`$r8$lambda$dfTi78qJioV3NjfqYsrzbn_O0A0`(state, host as Context,
                head as MusicApi.Movie, otherState as MutableState<*>, target as CoroutineScope,
                callback as Function0<*>, tail as MutableState<*>)
            // Uses the same field layout as variant 13 with the Series in head. Only the order in
            // which the target function receives the values differs.
            14 -> `SeriesMenuKt$SeriesMenu$10`.`$r8$lambda$IrDnnGlAM19Nhze6lMJ17Zs4Gf8`(state, host as Context,
                head as MusicApi.Series, target as CoroutineScope, otherState as MutableState<*>,
                tail as MutableState<*>, callback as Function0<*>)
            // The Listing occupies head and the scope tail. callback holds the List and target the
            // Function1.
            15 -> `ShareInSheetKt$ShareInSheet$2`.`$r8$lambda$wyQL5vmg40_jt9NNIqQvF7dsSWw`(head as DriveApi.Listing,
                state, tail as CoroutineScope, host as Context, callback as List<*>, target as Function1<*, *>,
                otherState as MutableState<*>)
            // No scope is captured: the two Notes come from head and target, followed by the
            // Context and four MutableStates.
            16 -> `SharedCalendarSheetKt$SharedCalendarSheet$21$4$8$1`.`$r8$lambda$iH0BIfpktrbIy9z88SgWurEfdM0`(
                head as SharedCalendarApi.Note, target as SharedCalendarApi.Note, host as Context, state,
                otherState as MutableState<*>, tail as MutableState<*>, callback as MutableState<*>)
            // The Short is read from target and the Function0 from callback, and state is passed
            // after them.
            17 -> `ShortsPlayerKt$ShortsFeed$13`.`$r8$lambda$2Inh0aBP_hnQlfj6D9zFsyVIvaM`(head as CoroutineScope,
                host as Context, target as StoriesApi.Short, callback as Function0<*>, state,
                otherState as MutableState<*>, tail as MutableState<*>)
            // Matches the kind constructor with one subject and a Function0, the subject here
            // being the Story.
            18 -> `StoriesScreenKt$StoryManage$5`.`$r8$lambda$uTz8Y2DSewYFHNpeX8CfH_GGtjI`(head as CoroutineScope,
                state, host as Context, target as StoriesApi.Story, otherState as MutableState<*>,
                callback as Function0<*>, tail as MutableState<*>)
            // Variants 19 and 20 share the ViewerItem type but not its slot. Here the item is in
            // tail, and two Function0 values sit in target and callback.
            19 -> `StoryViewerKt$StoryViewer$11`.`$r8$lambda$cD3bU6xh28xS8fpJpeNchX7p_zE`(head as CoroutineScope,
                host as Context, tail as ViewerItem, target as Function0<*>, callback as Function0<*>, state,
                otherState as MutableState<*>)
            // Here the ViewerItem is in target, a single Function0 is in callback, and tail is a
            // MutableState.
            20 -> `StoryViewerKt$StoryViewer$7`.`$r8$lambda$IUlWyHhUoSxfnD_Ez7_JDKv3g4s`(head as CoroutineScope,
                host as Context, target as ViewerItem, state, callback as Function0<*>, otherState as MutableState<*>,
                tail as MutableState<*>)
            // The LoanPlan is in head, the Asset in tail and the scope in target.
            21 -> `ThingsSheetsKt$AssetDetail$14$1`.`$r8$lambda$bHlndVJ1cA5ikIp6J5J_iBvjkN4`(head as ThingsApi.LoanPlan,
                state, host as Context, tail as ThingsApi.Asset, target as CoroutineScope, callback as Function0<*>,
                otherState as MutableState<*>)
            // Matches the kind constructor with one subject and a Function0, the subject here
            // being the Vlog.
            22 -> `VlogsGridKt$VlogsGrid$3$2`.`$r8$lambda$n95YviDtkuzk6GLCi_k_sEQDzeI`(head as CoroutineScope, state,
                host as Context, target as StoriesApi.Vlog, otherState as MutableState<*>, callback as Function0<*>,
                tail as MutableState<*>)
            // head is cast to ContextScope, which the variant 23 constructor already demands in
            // its signature, so this cast holds for every object built by that constructor.
            23 -> AccountSettingsKt.`$r8$lambda$Ff2Hv_IUnFx3nYc8o4kyER56yKw`(host as Context, state,
                otherState as MutableState<*>, head as ContextScope, tail as MutableState<*>,
                target as MutableState<*>, callback as MutableState<*>)
            // Variants 24 and 25 match the constructor whose kind follows a ContextScope and a
            // Function0. Its untyped subject, stored in tail, must be a DriveApi.File here.
            24 -> FilesScreenKt.`$r8$lambda$bg0mMfa_o1_7eIzo5x5fvY2g2CA`(host as Context, state,
                otherState as MutableState<*>, tail as DriveApi.File, target as String, callback as Function0<*>,
                head as ContextScope)
            // Differs from variant 24 only in casting tail to DriveApi.Folder.
            25 -> FilesScreenKt.`$r8$lambda$mYy8_LHN9ohoo48kO8KA24AmYBE`(host as Context, state,
                otherState as MutableState<*>, tail as DriveApi.Folder, target as String, callback as Function0<*>,
                head as ContextScope)
            // Matches the one-subject, Function0 kind constructor, but unlike 1, 18 and 22 it
            // needs head to be a ContextScope.
            26 -> MoneySheetsKt.`$r8$lambda$OZ1piSxCgHopQQOoouA2dl9RRlE`(head as ContextScope, state, host as Context,
                target as CalendarApi.Category, callback as Function0<*>, otherState as MutableState<*>,
                tail as MutableState<*>)
            // Neither a Context nor a scope is involved: head is the VideoController, host and
            // target are the two MutableLongStates, and the rest are MutableStates.
            27 -> RenvaTiaVideoKt.`$r8$lambda$NPymQvoZhNX14MwPaMsLY8y0hQM`(head as VideoController, state,
                host as MutableLongState, target as MutableLongState, otherState as MutableState<*>,
                tail as MutableState<*>, callback as MutableState<*>)
            else -> PhotosScreensKt.`$r8$lambda$D6I33TJKCJUfw0g33cWusB_14ME`(head as ContextScope,
                callback as Function0<*>, host as Context, target as String, state, otherState as MutableState<*>,
                tail as MutableState<*>)
        }
    }

    constructor(state: MutableState<*>, context: Context, movie: MusicApi.Movie, state1: MutableState<*>,
        scope: CoroutineScope, function: Function0<*>, state2: MutableState<*>) {
        // Sets variant 13. The Movie goes to head and the scope to target, matching that branch's
        // casts.
        variant = 13
        this.state = state
        host = context
        head = movie
        otherState = state1
        target = scope
        callback = function
        tail = state2
    }

    constructor(state: MutableState<*>, context: Context, series: MusicApi.Series, scope: CoroutineScope,
        state1: MutableState<*>, state2: MutableState<*>, function: Function0<*>) {
        // Sets variant 14 with the same slots as variant 13, but receives the scope before the
        // first extra MutableState.
        variant = 14
        this.state = state
        host = context
        head = series
        target = scope
        otherState = state1
        tail = state2
        callback = function
    }

    constructor(state: MutableState<*>, text: String, context: Context, subject: Any?, scope: ContextScope,
        function: Function0<*>, state1: MutableState<*>, kind: Int) {
        // The caller picks the variant through kind. Kinds 24 and 25 match this layout when
        // subject, kept in tail, is the File or Folder.
        variant = kind
        this.state = state
        target = text
        host = context
        tail = subject
        head = scope
        callback = function
        otherState = state1
    }

    constructor(state: MutableState<*>, scope: CoroutineScope, state1: MutableState<*>, function: Function1<*, *>,
        context: Context, date: LocalDate, routine: GymApi.Routine) {
        // Sets variant 7. The Function1 is kept in tail so that target and callback can hold the
        // date and routine.
        variant = 7
        this.state = state
        head = scope
        otherState = state1
        tail = function
        host = context
        target = date
        callback = routine
    }

    constructor(listing: DriveApi.Listing, state: MutableState<*>, scope: CoroutineScope, context: Context,
        list: List<*>, function: Function1<*, *>, state1: MutableState<*>) {
        // Sets variant 15, storing the scope in tail because head holds the Listing.
        variant = 15
        head = listing
        this.state = state
        tail = scope
        host = context
        callback = list
        target = function
        otherState = state1
    }

    constructor(note: SharedCalendarApi.Note, note1: SharedCalendarApi.Note, context: Context,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        // Sets variant 16. There is no scope parameter, so head takes the first Note.
        variant = 16
        head = note
        target = note1
        host = context
        this.state = state
        otherState = state1
        tail = state2
        callback = state3
    }

    constructor(plan: ThingsApi.LoanPlan, state: MutableState<*>, context: Context, asset: ThingsApi.Asset,
        scope: CoroutineScope, function: Function0<*>, state1: MutableState<*>) {
        // Sets variant 21. head takes the LoanPlan, which moves the scope to target.
        variant = 21
        head = plan
        this.state = state
        host = context
        tail = asset
        target = scope
        callback = function
        otherState = state1
    }

    constructor(controller: VideoController, state: MutableState<*>, state1: MutableLongState,
        state2: MutableLongState, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        // Sets variant 27. The two MutableLongStates go to host and target, the fields other
        // variants use for the Context and the subject.
        variant = 27
        head = controller
        this.state = state
        host = state1
        target = state2
        otherState = state3
        tail = state4
        callback = state5
    }

    constructor(accent: Accent, scope: CoroutineScope, state: MutableState<*>, context: Context,
        conversation: ChatApi.Conversation, function: Function1<*, *>, state1: MutableState<*>) {
        // Sets variant 4. It is told apart from the variant 5 constructor only by its first
        // parameter type, Accent versus String, and that type is what decides the variant.
        variant = 4
        head = accent
        tail = scope
        this.state = state
        host = context
        target = conversation
        callback = function
        otherState = state1
    }

    constructor(text: String, text1: String, current: VehicleApi.Current, preferences: SharedPreferences,
        scope: CoroutineScope, state: MutableState<*>, context: Context) {
        // Sets variant 9. Of the two leading strings, the first is stored in target and the second
        // in head, and the branch passes them in that order.
        variant = 9
        target = text
        head = text1
        otherState = current
        tail = preferences
        callback = scope
        this.state = state
        host = context
    }

    constructor(text: String, scope: CoroutineScope, state: MutableState<*>, context: Context,
        conversation: ChatApi.Conversation, function: Function1<*, *>, state1: MutableState<*>) {
        // Sets variant 5. Apart from its first parameter, its parameter types are the same as the
        // variant 4 constructor's.
        variant = 5
        target = text
        head = scope
        this.state = state
        host = context
        tail = conversation
        callback = function
        otherState = state1
    }

    constructor(list: List<*>, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>,
        context: Context, text: String, state2: MutableState<*>) {
        // Sets variant 11, keeping the List in callback and the String in target.
        variant = 11
        callback = list
        head = scope
        this.state = state
        otherState = state1
        host = context
        target = text
        tail = state2
    }

    constructor(scope: CoroutineScope, context: Context, clip: StoriesApi.Short, function: Function0<*>,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) {
        // Sets variant 17, putting the Short in target and the Function0 in callback.
        variant = 17
        head = scope
        host = context
        target = clip
        callback = function
        this.state = state
        otherState = state1
        tail = state2
    }

    constructor(scope: CoroutineScope, context: Context, item: ViewerItem, state: MutableState<*>,
        function: Function0<*>, state1: MutableState<*>, state2: MutableState<*>) {
        // Sets variant 20. It differs from the variant 19 constructor from the fourth parameter
        // on, a MutableState here and a Function0 there, and that difference is how overload
        // resolution picks between them.
        variant = 20
        head = scope
        host = context
        target = item
        this.state = state
        callback = function
        otherState = state1
        tail = state2
    }

    constructor(scope: CoroutineScope, context: Context, item: ViewerItem, function: Function0<*>,
        function1: Function0<*>, state: MutableState<*>, state1: MutableState<*>) {
        // Sets variant 19, keeping the item in tail so that target and callback can hold the two
        // functions.
        variant = 19
        head = scope
        host = context
        tail = item
        target = function
        callback = function1
        this.state = state
        otherState = state1
    }

    constructor(scope: CoroutineScope, context: Context, subject: Any?, state: MutableState<*>,
        state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, kind: Int) {
        // Kinds 2 and 12 match this layout: subject goes to target, and all four MutableStates
        // follow.
        variant = kind
        head = scope
        host = context
        target = subject
        this.state = state
        otherState = state1
        tail = state2
        callback = state3
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, subject: Any?,
        state1: MutableState<*>, function: Function0<*>, state2: MutableState<*>, kind: Int) {
        // Kinds 1, 18, 22 and 26 match this layout. For 26 the scope must also be a ContextScope.
        variant = kind
        head = scope
        this.state = state
        host = context
        target = subject
        otherState = state1
        callback = function
        tail = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, subject: Any?, subject1: Any?,
        state1: MutableState<*>, state2: MutableState<*>, kind: Int) {
        // Kind 0 is one layout that fits: a String subject in target, a List as subject1 in
        // callback, and a ContextScope as scope.
        variant = kind
        head = scope
        this.state = state
        host = context
        target = subject
        callback = subject1
        otherState = state1
        tail = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, text: String, text1: String,
        text2: String, state1: MutableState<*>) {
        // Sets variant 3, storing the three strings in target, tail and callback.
        variant = 3
        head = scope
        this.state = state
        host = context
        target = text
        tail = text1
        callback = text2
        otherState = state1
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>,
        function: Function2<*, *, *>, text: String, context: Context, function1: Function1<*, *>) {
        // Sets variant 6. The Function2 goes to tail and the Function1 to callback.
        variant = 6
        head = scope
        this.state = state
        otherState = state1
        tail = function
        target = text
        host = context
        callback = function1
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, function: Function2<*, *, *>,
        state1: MutableState<*>, context: Context, function1: Function0<*>, state2: MutableState<*>) {
        // Sets variant 8. The Function2 goes to target and the Function0 to callback.
        variant = 8
        head = scope
        this.state = state
        target = function
        otherState = state1
        host = context
        callback = function1
        tail = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, function: Function3<*, *, *, *>,
        state1: MutableState<*>, state2: MutableState<*>, function1: Function0<*>, state3: MutableState<*>) {
        // Sets variant 10. host takes the Function3, since no Context is given.
        variant = 10
        head = scope
        this.state = state
        host = function
        otherState = state1
        tail = state2
        target = function1
        callback = state3
    }

    constructor(scope: ContextScope, function: Function0<*>, context: Context, text: String,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) {
        // Variant 28 has no branch of its own, so invoke runs its else branch for objects built
        // here.
        variant = 28
        head = scope
        callback = function
        host = context
        target = text
        this.state = state
        otherState = state1
        tail = state2
    }
}
