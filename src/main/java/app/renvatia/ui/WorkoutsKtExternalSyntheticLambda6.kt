/*
 * Stores three captured values in the slots first, second and third. When invoked, it casts them
 * to the types the target chosen by classId needs, hands them over and returns the target's
 * result. The slot a value sits in decides which parameter it reaches, and targets read the slots
 * in differing orders. A caller must therefore pick the constructor and argument order that put
 * each value where its classId's branch reads it. All four fields are final, so nothing changes
 * after construction.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.map.PlaceBook
import app.renvatia.net.BillChatApi
import app.renvatia.net.ChatApi
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.StoriesApi
import app.renvatia.player.VideoTrack
import app.renvatia.player.VlcVideo

import java.time.LocalDate
import java.util.ArrayList

import kotlin.Triple

import org.webrtc.PeerConnection

/**
 * No-argument callback holding three captured values that forwards to one of several screen lambdas
 * chosen by [classId]. The constructors differ only in which slot each captured value lands in.
 */
class WorkoutsKtExternalSyntheticLambda6 : Function0<Any?> {
    /**
     * Selects the branch in invoke. 0 to 28 name specific targets, and anything else runs the
     * NativePlans branch.
     */
    @JvmField val classId: Int
    /**
     * The three slots are typed Any? and are only checked when invoke casts them, so a mismatch
     * shows up at call time, not at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(classId: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        // Stores each argument in the slot of the same name. This is the one overload where
        // argument order equals slot order.
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Each branch casts the slots, into locals or inline arguments, and calls one function. A null
     * or wrongly typed slot makes that cast throw before the target runs.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Example: built with the MutableState-first constructor as (state, item,
                // callback, 0), state lands in third, so this call receives item, callback, state.
                val state = third as MutableState<*>
                WorkoutsKt.`WorkoutScreen$lambda$46`(first as WorkoutItem, second as Function1<*, *>, state)
            }
            1 -> {
                val function = second as Function1<*, *>
                SharedBillFormBody1.`BillReferencePicker$lambda$75$lambda$70$lambda$69`(first as FinanceDraft,
                    third as Context, function)
            }
            2 -> {
                val text = third as String
                // Target parameter order differs from slot order here: second comes before first,
                // and third is passed last as a String.
                SharedBillFormBody1.`BillReferencePicker$lambda$43$lambda$42`(second as Function1<*, *>,
                    first as FinanceDraft, text)
            }
            3 -> {
                val list = third as ArrayList<*>
                val function = second as Function1<*, *>
                SharedBillFormBody3Body1.`EventPickerSheet$lambda$90$lambda$85$lambda$84`(first as FinanceDraft,
                    list, function)
            }
            4 -> {
                val receiver = third as BillChatApi.Receiver
                SharedBillFormBody5.`ReceiverPickerSheet$lambda$13$lambda$12`(second as Function1<*, *>,
                    first as FinanceDraft, receiver)
            }
            5 -> {
                val function = third as Function1<*, *>
                SharedCalendarMonth8Body2.`PhotoPaneStage$lambda$168$lambda$160$lambda$155`(second as Function1<*, *>,
                    first as SharedCalendarApi.Note, function)
            }
            6 -> {
                val state = third as MutableState<*>
                SharedCalendarMonth8Body2Body1Body4.openWithContext(first as Context,
                    second as Function1<*, *>, state)
            }
            7 -> {
                val state = third as MutableState<*>
                SharedCalendarSheet20Body3Body4.`MembersTab$lambda$138$lambda$129$lambda$128$lambda$127`(
                    first as SharedCalendarApi.Member, second as SharedCalendarApi.Space, state)
            }
            8 -> {
                val state = third as MutableState<*>
                SharedFinancePanel7Body3.`PaymentMethodPickerSheet$lambda$66$lambda$61$lambda$60`(first as FinanceDraft,
                    second as Context, state)
            }
            // Casts happen inline in argument order, so first is checked before second and third.
            9 -> SharedFinancePanel9.`BillsSheet$lambda$77$lambda$74`(first as String,
                second as SharedFinanceApi.Bill, third as MutableState<*>)
            10 -> {
                val text = second as String
                val triple = third as Triple<*, *, *>
                SharedPlannerHomeTripDetail3Body3.`ExpensePickerSheet$lambda$29$lambda$28`(first as Function3<*, *, *, *>,
                    text, triple)
            }
            11 -> {
                val saving = second as SharedCalendarApi.Saving
                SharedSavingForm2.`SharedSavingForm$lambda$32`(third as MutableState<*>,
                    first as Function2<*, *, *>, saving)
            }
            12 -> {
                val launcher = second as ManagedActivityResultLauncher<*, *>
                StoriesScreen14.`StoryCreateSheet$lambda$46`(first as Context,
                    third as MutableState<*>, launcher)
            }
            13 -> {
                val state = second as MutableState<*>
                StoriesScreen15Body6Body4.`SectionGrid$lambda$36$lambda$34`(first as StoriesApi.Story,
                    third as MutableState<*>, state)
            }
            14 -> {
                val text = third as String
                StoryViewer2Body2Body2.`StoryItem$lambda$171$lambda$165$lambda$164`(first as Context,
                    second as ViewerItem, text)
            }
            15 -> {
                val state = third as MutableIntState
                VideoOptions2Body1Body1Body2.`AudioTracksPicker$lambda$22`(first as VlcVideo,
                    second as VideoTrack, state)
            }
            16 -> {
                val function = third as Function0<*>
                // first is unboxed to Long, so it must hold a non-null boxed Long.
                VideoOptions2Body1Body1Body2.`SubtitleLanguagePicker$lambda$30$lambda$29`(first as Long,
                    second as Function1<*, *>, function)
            }
            17 -> {
                val state = third as MutableState<*>
                AppPasskeyGateKt.`AppPasskeyGate$lambda$15$lambda$14`(first as LockAfter, second as Context,
                    state)
            }
            18 -> {
                val card = second as BillChatApi.Card
                val state = third as MutableState<*>
                BillCardKt.`ChatAmountEdit$lambda$25`(first as Context, card, state)
            }
            19 -> {
                val text = second as String
                val state = third as MutableState<*>
                BillsSheetsKt.`BalancesPanelSheet$lambda$34`(first as BillDraft, text, state)
            }
            20 -> {
                val function = second as Function1<*, *>
                CalendarSheetsKt.`JumpToSheet$lambda$53$lambda$48$lambda$47`(first as Context, third as LocalDate,
                    function)
            }
            21 -> {
                val text = third as String
                CallManager.`startSession$lambda$109$lambda$59`(first as PeerConnection, second as String, text)
            }
            22 -> {
                val ref = third as ChatApi.FileRef
                ChatMediaKt.`MessageContent$lambda$173$lambda$167$lambda$166`(first as Context,
                    second as ChatApi.Message, ref)
            }
            23 -> ChatScreensKt.`ForwardSheet$lambda$39$lambda$37`(first as ChatApi.Message, second as Function0<*>,
                third as Function0<*>)
            24 -> {
                val state = second as MutableIntState
                // The slots are passed as third, first, second. The MutableIntState must therefore
                // sit in second, with the two MutableStates in first and third.
                GymSheetsKt.`GymCardioSheet$lambda$33`(third as MutableState<*>, first as MutableState<*>,
                    state)
            }
            25 -> {
                val state = third as MutableState<*>
                GymSheetsKt.`ExercisePicker$lambda$25`(second as Function1<*, *>, first as GymApi.Exercise,
                    state)
            }
            26 -> {
                val state = third as MutableState<*>
                // first carries a String here and is passed last, after the SharedPreferences from
                // second.
                val text = first as String
                GymStatsKt.`DistanceRecordsSection$lambda$26$lambda$22$lambda$21`(second as SharedPreferences,
                    state, text)
            }
            27 -> {
                val point = second as GpsApi.Point
                val state = third as MutableState<*>
                MapScreenKt.`PlaceBookSheet$lambda$85$lambda$78$lambda$76$lambda$75`(first as PlaceBook, point, state)
            }
            28 -> {
                val text = third as String
                MarketEditorKt.`MarketEditor$lambda$3$lambda$2$lambda$1`(second as Function1<*, *>, first as String,
                    text)
            }
            else -> {
                // Default branch: classId 29 and any other unmatched value, including negatives,
                // expect a NativeTripState, a Function0 and a MutableState.
                val state = third as MutableState<*>
                NativePlansKt.`PlanReminderPicker$lambda$86$lambda$75`(first as NativeTripState,
                    second as Function0<*>, state)
            }
        }
    }

    /**
     * Kotlin picks the most specific overload by static argument types. A call whose first
     * argument is typed MutableState therefore reaches this constructor, which moves that state
     * into third, while first and second keep their positions.
     */
    constructor(state: MutableState<*>, first: Any?, second: Any?, classId: Int) {
        this.classId = classId
        this.third = state
        this.first = first
        this.second = second
    }

    /**
     * Parameters are ordered first, third, second. A call (context, date, callback, 20) thus
     * stores date in third and callback in second, matching branch 20's reads of third as
     * LocalDate and second as Function1.
     */
    constructor(first: Any?, third: Any?, second: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * A first argument typed Function1 selects this overload and goes into second. That is the
     * slot branches such as 1, 2, 4, 16, 20, 25 and 28 read as a Function1. The remaining two
     * arguments fill first and third in order.
     */
    constructor(function: Function1<*, *>, first: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.second = function
        this.first = first
        this.third = third
    }
}
