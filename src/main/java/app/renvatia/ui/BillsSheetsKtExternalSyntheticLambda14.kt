/*
 * Holds four untyped captured values plus an integer selector, so that one Function0 class can
 * stand in for thirty different no-argument callbacks across many screens. A constructor sets the
 * selector and stores its arguments in the four slots, and each constructor uses its own slot
 * order. Which slot holds what therefore depends on both the constructor used and the id. invoke
 * casts each slot to the type its branch expects, forwards the values to the target in that
 * branch's order and returns the target's result.
 */
package app.renvatia.ui

import android.content.Context
import android.webkit.WebView

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.HomeApi
import app.renvatia.net.LifeApi
import app.renvatia.net.PassApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.net.YouTubeAutoConnect
import app.renvatia.player.VideoChapter
import app.renvatia.player.VlcVideo

import kotlinx.coroutines.CoroutineScope

// Shared Function0 holder: $r8$classId selects which captured lambda body runs.
class `BillsSheetsKt$$ExternalSyntheticLambda14` : Function0<Any?> {
    /**
     * Set once in a constructor and never changed; invoke reads it on every call to choose the
     * branch.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * The four slots have no fixed meaning. For id 0 f$0 is cast to a Bill, for id 1 to a
     * DatePickerState and for id 8 to a String. Whoever builds this object must fill the slots the
     * way the branch for its id reads them.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(i: Int, state: MutableState<*>?, state1: MutableState<*>?, o: Any?, o1: Any?) {
        // This constructor sends its first object to f$0 and its last to f$3, while the two
        // MutableState arguments go to f$1 and f$2. With id 2, for example, that leaves a Context
        // in f$0 and three states that are forwarded from f$1, f$2 and f$3.
        `$r8$classId` = i
        `f$0` = o
        `f$3` = o1
        `f$1` = state
        `f$2` = state1
    }

    /**
     * All casts are to nullable types, so a null slot reaches the target as null. A slot that
     * holds the wrong type for the id throws ClassCastException when invoke runs, not when the
     * object is built.
     */
    override fun invoke(): Any? {
        // Ids 0 through 28 are matched exactly; any other value, negatives included, runs the
        // ChatScreensKt branch at the end.
        return when (`$r8$classId`) {
            0 -> {
                // f$0 is cast into a local first, and the bill is then passed last, after the
                // three states read from f$1, f$2 and f$3.
                val bill = `f$0` as ThingsApi.Bill?
                BillsSheetsKt.`$r8$lambda$32bZvPxl2TRgsPFiREMfEILsT9E`(`f$1` as MutableState<*>?, `f$2` as MutableState<*>?,
                    `f$3` as MutableState<*>?, bill)
            }
            1 -> `BackupCardKt$BackupCard$4`.`$r8$lambda$uzFmYLplgtXVi6uaOC9nEQpSHyc`(`f$0` as DatePickerState?,
                `f$3` as Context?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
            2 -> `BillsSheetsKt$BillsSheet$4`.`$r8$lambda$dt0NyBrNNGNun_0FMUGPJoDwI8A`(`f$0` as Context?,
                `f$1` as MutableState<*>?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
            3 -> `ChatMediaKt$AttachSheet$7$1`.`$r8$lambda$X1t_2xciIBXQBfX6k7b7k4QIYYA`(`f$0` as Context?,
                `f$1` as ManagedActivityResultLauncher<*, *>?, `f$2` as String?, `f$3` as Function0<*>?)
            4 -> {
                val person = `f$3` as ChatApi.Person?
                `ChatScreensKt$ChatInfoSheet$2`.`$r8$lambda$DLlRtTlg6rb9AFzZAG4ryqaI2VU`(`f$0` as CoroutineScope?,
                    `f$2` as Context?, person, `f$1` as MutableState<*>?)
            }
            // Id 5 reads f$2 and f$3 as Function0 callbacks and passes them ahead of the
            // MutableState in f$1.
            5 -> `ChatScreensKt$MessageMenu$2$2`.`$r8$lambda$7vgW51JLesehSTVm4SiVqjppisc`(`f$0` as String?,
                `f$2` as Function0<*>?, `f$3` as Function0<*>?, `f$1` as MutableState<*>?)
            6 -> `CycleSheetsKt$PillSheet$1`.`$r8$lambda$AU3IucgR_BQnTK5CzPBzFQ1Ejpk`(`f$0` as CoroutineScope?,
                `f$2` as Context?, `f$3` as Function0<*>?, `f$1` as MutableState<*>?)
            7 -> `FilesScreenKt$FileSheet$4`.`$r8$lambda$lhoEzm1FbamjlhiW6o2eYjJ0QhM`(`f$0` as CoroutineScope?,
                `f$2` as Context?, `f$3` as DriveApi.File?, `f$1` as MutableState<*>?)
            8 -> `GymSheetsKt$GymSettingsDialog$3`.`$r8$lambda$uXRoNTOqCe_PNkWM9ZlFxkOpNsM`(`f$0` as String?,
                `f$2` as CoroutineScope?, `f$1` as MutableState<*>?, `f$3` as Context?)
            9 -> {
                // Both Double slots are unpacked, but the target receives f$1 before f$2. With f$1
                // = 1.5 and f$2 = 2.0, the call gets (context, 1.5, 2.0, entry).
                val d = `f$2` as Double?
                val d1 = `f$1` as Double?
                `HomeScreenKt$EntryViewer$3`.`$r8$lambda$LWqcc5KJMoUHOBUn9K_34t_iuMo`(`f$0` as Context?, d1, d,
                    `f$3` as HomeApi.Entry?)
            }
            10 -> `HomeScreenKt$HomeScreen$20$5$2$5$sentBlock$1`.`$r8$lambda$FvMtUfaBtt8uOQcsQunCxzo_EMA`(`f$0` as HomeApi.Given?,
                `f$3` as Context?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
            11 -> {
                val given = `f$2` as HomeApi.Given?
                `HomeScreenKt$HomeScreen$20$5$2$5$sentBlock$1`.`$r8$lambda$qiLiI7_po0Tnm6AaW7pLyIibaEY`(`f$0` as CoroutineScope?,
                    `f$1` as Context?, given, `f$3` as MutableIntState?)
            }
            12 -> `LifeEditorKt$EditorScreen$3$editorContent$1`.`$r8$lambda$W63oTEIkptGabhxhmwas7EqJpsc`(`f$0` as CoroutineScope?,
                `f$2` as Context?, `f$3` as LifeApi.Post?, `f$1` as MutableState<*>?)
            13 -> {
                val s = `f$0` as String?
                `MoneyCalculatorKt$MoneyCalculatorLayer$1`.`$r8$lambda$Vod548vFEQulP4NnGBOHFb5PJNE`(`f$1` as MutableState<*>?,
                    `f$2` as MutableState<*>?, `f$3` as MutableState<*>?, s)
            }
            14 -> `MoneySheetsKt$CategoryManager$1`.`$r8$lambda$rtg4GZJBenOArnexe3p79EKHeVY`(`f$0` as CalendarApi.Category?,
                `f$1` as MutableState<*>?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
            15 -> `MoneySheetsKt$ExpenseForm$5`.`$r8$lambda$2FH7zIKUACsmoTDSJmUdw_N4MzI`(`f$0` as String?,
                `f$3` as FocusManager?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
            // Id 16 passes f$1 and f$2 first and the two MutableLongState slots f$0 and f$3 last.
            // This matches the dedicated constructor below, which fills exactly those slots.
            16 -> `MusicCutterKt$MusicCutter$4`.`$r8$lambda$vFS6SSA573iuhXzh2Oj60cnByXk`(`f$1` as MutableState<*>?,
                `f$2` as MutableState<*>?, `f$0` as MutableLongState?, `f$3` as MutableLongState?)
            17 -> `MusicImportDialogKt$MusicImportDialog$6`.`$r8$lambda$sOdyjkU72z0FCtUFIc62IAjtwZU`(`f$0` as Function2<*, *, *>?,
                `f$3` as Function0<*>?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
            18 -> `NativeTripFormsKt$TripInfoPanel$13$2`.`$r8$lambda$7MiyAEhThTlDw1zVTXxpLzlkIf0`(`f$0` as NativeTripState?,
                `f$1` as MutableState<*>?, `f$2` as Context?, `f$3` as String?)
            19 -> `NativeTripFormsKt$TripNavigation$1$4`.`$r8$lambda$lYdWKgukbZEVo3rYkBl6BHOy8Wg`(`f$0` as ColumnScope?,
                `f$1` as MutableState<*>?, `f$2` as Context?, `f$3` as TripApi.Stop?)
            20 -> `NativeTripPeopleKt$TripPeoplePanel$8$2`.`$r8$lambda$BRtZky6CyGoPqiOrUf0Dgph5Hxk`(`f$0` as TripApi.Member?,
                `f$1` as MutableState<*>?, `f$2` as NativeTripState?, `f$3` as Context?)
            21 -> `PassScreensKt$ManageLibrary$6$2`.`$r8$lambda$OaQ_EAxnNorNHZLfZApI7kkiKoM`(`f$0` as CoroutineScope?,
                `f$2` as Context?, `f$3` as PassApi.Pass?, `f$1` as MutableState<*>?)
            22 -> `SharedCalendarSheetKt$SharedCalendarSheet$16$4$1`.`$r8$lambda$pzdfLnWhUTngEwwNVkL5dkajteg`(`f$0` as SharedCalendarApi.Space?,
                `f$1` as MutableState<*>?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
            23 -> `SharedCalendarSheetKt$SharedCalendarSheet$21$4`.`$r8$lambda$oZXIQwhyvAYMZ2YDjCalHAAejK4`(`f$0` as SharedCalendarApi.Note?,
                `f$1` as MutableState<*>?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
            24 -> `SharedPlannerHomeKt$PlannerTripDetail$3$3$1$2$2`.`$r8$lambda$_DEJCpsyKVFSuOuf_Fd0EQYakE8`(`f$0` as Function1<*, *>?,
                `f$1` as SharedPlannerApi.Trip?, `f$2` as String?, `f$3` as Triple<*, *, *>?)
            25 -> `SharedWishesKt$SharedWishPlanForm$1`.`$r8$lambda$gv5cNeabTIWFYWt_glGjEYM52gQ`(`f$0` as Function3<*, *, *, *>?,
                `f$1` as MutableState<*>?, `f$2` as MutableState<*>?, `f$3` as MutableState<*>?)
            26 -> `ThingsSheetsKt$AssetDetail$16$1`.`$r8$lambda$7wezQ8JtIvnnXmwsh44DqEglBnM`(`f$0` as String?,
                `f$3` as ManagedActivityResultLauncher<*, *>?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
            27 -> `VideoOptionsKt$VideoOptions$2$1$1$2`.`$r8$lambda$0IuMXoFPLbucWAhdRhISZa4Gfww`(`f$0` as VlcVideo?,
                `f$1` as VideoChapter?, `f$2` as Function0<*>?, `f$3` as MutableIntState?)
            28 -> `YouTubeConnectionKt$YouTubeBrowser$4$2$2`.`$r8$lambda$Z_UgfvF55S4gizB0GvfQ_HdYRUA`(`f$0` as YouTubeAutoConnect?,
                `f$2` as YouTubeLoginMemory.Browser?, `f$3` as WebView?, `f$1` as MutableState<*>?)
            else -> ChatScreensKt.`$r8$lambda$7_ARY8Ev3AeBpV9TNLkYhFK7L2k`(`f$0` as SoftwareKeyboardController?,
                `f$3` as FocusManager?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
        }
    }

    /**
     * Takes only one MutableState, which goes into f$1. The three remaining objects fill f$0, f$2
     * and f$3 in argument order.
     */
    constructor(i: Int, state: MutableState<*>?, o: Any?, o1: Any?, o2: Any?) {
        `$r8$classId` = i
        `f$0` = o
        `f$2` = o1
        `f$3` = o2
        `f$1` = state
    }

    /**
     * Fixes the id at 16 and takes no selector argument. The two MutableLongState values go to f$0
     * and f$3 because branch 16 reads those slots as MutableLongState.
     */
    constructor(state: MutableState<*>?, state1: MutableState<*>?, state2: MutableLongState?,
            state3: MutableLongState?) {
        `$r8$classId` = 16
        `f$1` = state
        `f$2` = state1
        `f$0` = state2
        `f$3` = state3
    }

    /**
     * Plain positional layout with the id as the last argument: the first object lands in f$0, the
     * second in f$1, and so on.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) {
        `$r8$classId` = i
        `f$0` = o
        `f$1` = o1
        `f$2` = o2
        `f$3` = o3
    }

    /**
     * Fixes the id at 8 and stores the String, scope, state and Context in f$0, f$2, f$1 and f$3.
     * These are exactly the slots that branch 8 casts to those types.
     */
    constructor(s: String?, scope: CoroutineScope?, state: MutableState<*>?, context: Context?) {
        `$r8$classId` = 8
        `f$0` = s
        `f$2` = scope
        `f$1` = state
        `f$3` = context
    }
}
