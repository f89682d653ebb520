/*
 * Packs many one-argument UI callbacks into one function object. A constructor stores an integer
 * id and up to four captured values. When the object is called, invoke casts the incoming argument
 * to the type that id expects, casts each captured slot, and forwards everything to one handler,
 * always with the incoming argument last. The secondary constructors differ only in which id they
 * fix and how they map their parameters onto the four slots, so each one must agree with the order
 * in which its branch reads those slots. The fields are read-only, so every call reaches the same
 * handler with the same captured objects.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.renvatia.net.ChatApi
import app.renvatia.net.LifeApi
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

// Shared lambda class: classId selects which call runs with the captured values.
class ChatMediaKtExternalSyntheticLambda6(
    i: Int,
    o: Any?,
    o1: Any?,
    o2: Any?,
    o3: Any?,
    marker: Boolean
) : (Any?) -> Any? {
    /**
     * Picks the branch in invoke. Ids 0 to 24 each have their own branch. Every other value,
     * including 25 set by the list constructor and any negative id, falls to the grid branch at
     * the end.
     */
    val classId: Int = i
    /**
     * Slot 3 holds a MutableState in most branches, but branch 2 reads it as a LocalDate and
     * branch 5 as a Locale.
     */
    val captured3: Any? = o3
    /**
     * Slot 0 most often holds the Context, but some branches read it as a model object such as a
     * Post, Year, View, Stop or Set, or as a MutableState or callback.
     */
    val captured0: Any? = o
    /**
     * Slots 1 and 2 carry whatever the chosen branch casts them to: a String, a CoroutineScope, a
     * launcher, a state, a model object or a callback.
     */
    val captured1: Any? = o1
    val captured2: Any? = o2

    /**
     * Takes the state first and stores it in slot 3, so the next three values fill slots 0, 1 and
     * 2 in parameter order.
     */
    constructor(i: Int, state: MutableState<*>, o: Any?, o1: Any?, o2: Any?) : this(i, o, o1, o2, state, false)

    /**
     * The argument's type depends on classId: a picked List, a Boolean toggle or permission
     * result, a String of text, a lazy list or grid scope, a Context, a DisposableEffectScope, a
     * Map, or a model item. A mismatched or null argument, or a slot of the wrong type, throws
     * before the handler runs.
     */
    override fun invoke(o: Any?): Any? {
        when (classId) {
            // Picked media arrive as a List; the handler gets the Context, the slot-1 String, the
            // slot-2 callback and the slot-3 state before that list.
            0 -> {
                val list = o as List<*>
                val s = captured1 as String
                val function = captured2 as Function0<*>
                return ChatMediaKt.onMediaPicked(captured0 as Context, s, function,
                        captured3 as MutableState<*>, list)
            }
            // The Boolean is the new toggle value; the launcher in slot 1 is passed first so the
            // handler can start an activity request.
            1 -> {
                val booleanValue = o as Boolean
                val state = captured3 as MutableState<*>
                val state1 = captured2 as MutableState<*>
                return BackupCardKtBackupCard2.onBackupToggled(captured1 as ManagedActivityResultLauncher<*, *>,
                        captured0 as Context, state, state1, booleanValue)
            }
            2 -> {
                val booleanValue = o as Boolean
                val date = captured3 as LocalDate
                val function = captured2 as Function0<*>
                return CycleSheetsKtCyclePill2.onCycleToggled(captured1 as CoroutineScope,
                        captured0 as Context, date, function, booleanValue)
            }
            3 -> {
                val s = o as String
                val state = captured3 as MutableState<*>
                val state1 = captured1 as MutableState<*>
                return LifeEditorKtEditorScreen3EditorContent1.onPostTextChanged(captured0 as LifeApi.Post,
                        state, state1, captured2 as MutableState<*>, s)
            }
            4 -> {
                val s = o as String
                val s1 = captured0 as String
                val state = captured3 as MutableState<*>
                return LifeEditorKtEditorScreen3EditorContent1.onFieldTextChanged(captured1 as String,
                        s1, state, captured2 as MutableState<*>, s)
            }
            // Slot 2 is cast to a nullable Int, so a null value captured there passes through to
            // yearItems without failing.
            5 -> {
                val scope = o as LazyListScope
                val nav = captured1 as FeatureNav
                val integer = captured2 as Int?
                return LifeOverviewKtLifeYearContentYearContent1_4.yearItems(captured0 as LifeApi.Year,
                        nav, integer, captured3 as Locale, scope)
            }
            6 -> {
                val scope = o as LazyGridScope
                return PhotoSetsKtPhotoSetViewer3.photoGrid(captured0 as PhotoSharesApi.View,
                        captured3 as MutableState<*>, captured1 as MutableState<*>, captured2 as MutableState<*>, scope)
            }
            // The Context comes from the caller at call time rather than from a slot, and the
            // handler uses it to build the preview view for the captured ImageCapture.
            7 -> {
                val context = o as Context
                val owner = captured0 as LifecycleOwner
                val capture = captured1 as ImageCapture
                return PhotoShotSheetKtPhotoShotSheet4.createPreviewView(captured3 as MutableState<*>,
                        owner, capture, captured2 as MutableState<*>, context)
            }
            8 -> {
                val upcoming = o as SharedCalendarApi.Upcoming
                val function = captured1 as Function1<*, *>
                val state = captured3 as MutableState<*>
                return SharedCalendarMonthKtSharedCalendarMonth8_2.onUpcomingClick(captured0 as Function1<*, *>,
                        function, state, captured2 as MutableState<*>, upcoming)
            }
            9 -> {
                val s = o as String
                val context = captured0 as Context
                val state = captured3 as MutableState<*>
                return SharedCalendarSheetKtSharedCalendarSheet21_4.onNoteTextChanged(captured1 as SharedCalendarApi.Note,
                        context, state, captured2 as MutableState<*>, s)
            }
            10 -> {
                val scope = o as LazyListScope
                val scope1 = captured1 as CoroutineScope
                val state = captured2 as PagerState
                return ShortsPlayerKtShortsFeed4_1.shortsList(captured3 as MutableState<*>,
                        scope1, state, captured0 as Context, scope)
            }
            // Slot 2 must be a MutableIntState, not a MutableState; the 245 constructor puts its
            // int state there.
            11 -> {
                val s = o as String
                val context = captured0 as Context
                val state = captured2 as MutableIntState
                return TravelCostsKtTravelCostsScreen2.onCostSubmitted(captured1 as CoroutineScope,
                        context, state, captured3 as MutableState<*>, s)
            }
            // Branches 12, 19 and 24 share one slot layout from the constructor that takes an
            // explicit id: state, scope, Context, then the item from slot 2, which is a Friend,
            // Post or Contact.
            12 -> {
                val friend = captured2 as ThingsApi.Friend
                val list = o as List<*>
                val scope = captured1 as CoroutineScope
                val context = captured0 as Context
                return BillsSheetsKt.onBillPhotosPicked(captured3 as MutableState<*>, scope, context,
                        friend, list)
            }
            13 -> {
                val booleanValue = o as Boolean
                val launcher = captured2 as ManagedActivityResultLauncher<*, *>
                val state = captured3 as MutableState<*>
                return ChatScreensKt.onPermissionResult(captured0 as Context, captured1 as String, launcher,
                        state, booleanValue)
            }
            14 -> {
                val s = o as String
                return ChatScreensKt.onThreadReply(captured2 as ChatApi.Message, captured1 as String,
                        captured0 as Context, captured3 as MutableState<*>, s)
            }
            // As in branch 7, the Context is supplied at call time, while the String and three
            // states come from the 223 constructor.
            15 -> {
                val context = o as Context
                return ChatScreensKt.createChatView(captured1 as String, captured3 as MutableState<*>,
                        captured0 as MutableState<*>, captured2 as MutableState<*>, context)
            }
            16 -> {
                val list = o as List<*>
                return FilesScreenKt.onFilesPicked(captured1 as CoroutineScope, captured0 as Context,
                        captured3 as MutableState<*>, captured2 as MutableState<*>, list)
            }
            17 -> {
                val map = o as Map<*, *>
                val state = captured3 as MutableState<*>
                val state1 = captured1 as MutableState<*>
                return GalleryPickerKt.onPermissionsResult(captured0 as Context, state, state1,
                        captured2 as MutableState<*>, map)
            }
            // The gallery grid receives the selected Set and the Map from slots 0 and 1, plus the
            // slot-2 callback, along with the grid scope.
            18 -> {
                val scope = o as LazyGridScope
                val set = captured0 as Set<*>
                val map = captured1 as Map<*, *>
                return GalleryPickerKt.galleryGrid(captured3 as MutableState<*>, set, map,
                        captured2 as Function1<*, *>, scope)
            }
            19 -> {
                val list = o as List<*>
                val scope = captured1 as CoroutineScope
                val context = captured0 as Context
                return LifeEditorKt.onImagesPicked(captured3 as MutableState<*>, scope, context,
                        captured2 as LifeApi.Post, list)
            }
            20 -> {
                val article = o as LifeApi.Article
                val state = captured0 as MutableState<*>
                val section = captured1 as LifeApi.Section
                return LifeEditorKt.onArticleSelected(captured3 as MutableState<*>, state, section,
                        captured2 as LifeApi.Article, article)
            }
            // This branch needs no local casts; all four slots go straight to the handler, with
            // the new note text last.
            21 -> {
                val s = o as String
                return NativePlansKt.onStopNoteChanged(captured0 as TripApi.Stop,
                        captured1 as NativeTripState, captured2 as TripApi.Plan, captured3 as MutableState<*>, s)
            }
            22 -> {
                val plan = o as TripApi.Plan
                val state = captured0 as MutableState<*>
                val state1 = captured1 as MutableState<*>
                return NativePlansKt.onPlanSelected(captured3 as MutableState<*>, state, state1,
                        captured2 as MutableIntState, plan)
            }
            // Called with a DisposableEffectScope; the Lifecycle from slot 1 is the first handler
            // argument.
            23 -> {
                val scope = o as DisposableEffectScope
                val scope1 = captured2 as CoroutineScope
                val context = captured0 as Context
                return ProSettingsKt.lifecycleEffect(captured1 as Lifecycle, scope1, context,
                        captured3 as MutableState<*>, scope)
            }
            24 -> {
                val list = o as List<*>
                val scope = captured1 as CoroutineScope
                val context = captured0 as Context
                return ThingsSheetsKt.onContactPhotosPicked(captured3 as MutableState<*>, scope, context,
                        captured2 as ThingsApi.Contact, list)
            }
            else -> {
                // Ids 25 and above land here; with the list constructor, slot 1 holds the list and
                // slot 0 the Context.
                val scope = o as LazyGridScope
                val state = captured3 as MutableState<*>
                val state1 = captured2 as MutableState<*>
                return VlogsGridKt.vlogsGrid(captured1 as List<*>, state, state1, captured0 as Context,
                        scope)
            }
        }
    }

    /**
     * Id 14: the Context goes to slot 0, the String to slot 1, the message to slot 2 and the state
     * to slot 3, which is the order branch 14 reads them.
     */
    constructor(context: Context, message: ChatApi.Message, s: String, state: MutableState<*>) :
            this(14, context, s, message, state, false)

    /**
     * Id 15: the second state lands in slot 0, the String in slot 1, the third state in slot 2 and
     * the first state in slot 3. createChatView therefore receives the String, then the first,
     * second and third states.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, s: String) :
            this(15, state1, s, state2, state, false)

    /**
     * The caller chooses the id. The value o goes to slot 2, so branch 12, 19 or 24 must receive a
     * Friend, Post or Contact respectively.
     */
    constructor(state: MutableState<*>, scope: CoroutineScope, context: Context, o: Any?, i: Int) :
            this(i, context, scope, o, state, false)

    /**
     * Id 23: the Context goes to slot 0, the Lifecycle to slot 1, the scope to slot 2 and the
     * state to slot 3.
     */
    constructor(lifecycle: Lifecycle, scope: CoroutineScope, context: Context, state: MutableState<*>) :
            this(23, context, lifecycle, scope, state, false)

    /**
     * The caller chooses the id. For branch 6, passing (view, a, b, c) stores view, b, c, a, and
     * photoGrid then receives view, a, b, c.
     */
    constructor(o: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, i: Int) :
            this(i, o, state1, state2, state, false)

    /**
     * Swaps each pair of values: a call with (a, b, c, d, id) stores b in slot 0, a in slot 1, d
     * in slot 2 and c in slot 3.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) :
            this(i, o1, o, o3, o2, false)

    /**
     * Id 25 reaches the grid branch, which calls vlogsGrid with the list, the first state, the
     * second state and the Context, in that order.
     */
    constructor(list: List<*>, state: MutableState<*>, state1: MutableState<*>, context: Context) :
            this(25, context, list, state1, state, false)

    /**
     * Id 8: the two callbacks go to slots 0 and 1 and the states are swapped into slots 3 and 2,
     * so onUpcomingClick receives them in parameter order.
     */
    constructor(function: Function1<*, *>, function1: Function1<*, *>, state: MutableState<*>,
            state1: MutableState<*>) :
            this(8, function, function1, state1, state, false)

    /**
     * Id 11: the int state is stored in slot 2, where branch 11 casts it back to MutableIntState.
     */
    constructor(scope: CoroutineScope, context: Context, state: MutableIntState, state1: MutableState<*>) :
            this(11, context, scope, state, state1, false)

    /**
     * Id 10: the PagerState goes to slot 2, and the list state goes to slot 3, which shortsList
     * takes first.
     */
    constructor(scope: CoroutineScope, state: PagerState, context: Context, state1: MutableState<*>) :
            this(10, context, scope, state, state1, false)
}
