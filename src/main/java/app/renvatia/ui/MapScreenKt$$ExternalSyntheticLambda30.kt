/*
 * Wraps any of twenty-nine no-argument callbacks in one class. At construction it stores a class
 * id and up to three captured values. When invoke runs, it casts those values to the types the
 * chosen target expects, calls that target and returns its result. The three constructors differ
 * only in how their arguments map onto the fields, so each call site can pass values in the order
 * its target reads them. The fields never change after construction, and instances share no state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import app.renvatia.alarm.Alarm
import app.renvatia.map.MapStyles
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.FootageApi
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi
import app.renvatia.net.LifeApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi

class `MapScreenKt$$ExternalSyntheticLambda30` : () -> Any? {
  /**
   * Selects the branch in invoke. Ids 0 through 28 each name their own target, and any other
   * value, negative ones included, runs the final else target.
   */
  @JvmField val `$r8$classId`: Int
  /**
   * The runtime type these fields must hold depends on the class id. For id 8, f$0 must be a
   * ClipboardManager or null, while for id 9 it must be a Function2 or null. A non-null value of
   * another type throws ClassCastException when invoke casts it.
   */
  @JvmField val `f$0`: Any?
  @JvmField val `f$1`: Any?
  @JvmField val `f$2`: Any?

  // The boolean only tells this overload apart from the four-argument one.
  constructor(classId: Int, captured0: Any?, captured1: Any?, captured2: Any?, overloadMarker: Boolean) {
    // Arguments land in f$0, f$1 and f$2 in the order given, so the caller must supply an id whose
    // branch expects those types in those slots.
    `$r8$classId` = classId
    `f$0` = captured0
    `f$1` = captured1
    `f$2` = captured2
  }

  // Takes the second and third captured values in swapped order.
  constructor(captured0: Any?, captured2: Any?, captured1: Any?, classId: Int) {
    // Worked example: for id 4 the target receives f$0, f$2, f$1. A caller passing bill, a, b, 4
    // here therefore has the target receive bill, a and b in that same order.
    `$r8$classId` = classId
    `f$0` = captured0
    `f$2` = captured2
    `f$1` = captured1
  }

  constructor(captured1: Function0<*>?, captured0: Function0<*>?, state: MutableFloatState?) {
    // Fixed to id 5, whose branch passes f$1, f$0, f$2. Storing the first argument in f$1 and the
    // second in f$0 means the target receives all three in the order they were given here.
    `$r8$classId` = 5
    `f$1` = captured1
    `f$0` = captured0
    `f$2` = state
  }

  // Dispatches to the lambda body selected by the class id.
  override fun invoke(): Any? {
    // Every cast is to a nullable type, so a null field reaches the target as null.
    when (`$r8$classId`) {
      0 -> return MapScreenKt.`$r8$lambda$moL4mSv4SJ0kzrF41FqyZ6qUE6E`(`f$0` as GpsFilter?, `f$1` as (() -> Unit)?, `f$2` as MutableState<*>?)
      // Ids 1, 4, 8, 17, 19, 22, 23, 24 and the else branch read f$2 before f$1, which fits the
      // swapped-order constructor.
      1 -> return `AlarmSheetKt$AlarmEditor$1$1$1$7`.`$r8$lambda$EOnZdEGwfB3ILwYNsoDT1Xf6WrI`(
    `f$0` as Context?, `f$2` as Alarm?, `f$1` as (() -> Unit)?
)
      2 -> return `AppearanceSectionKt$AppearanceSection$1$1`.`$r8$lambda$_ySef8hW6heocxoLcAH_KdG_NY4`(
    `f$0` as Context?, `f$1` as AppTheme?, `f$2` as MutableState<*>?
)
      3 -> return `BillsSheetsKt$BillDetail$2`.`$r8$lambda$wA8dSpsVLOF8RvY9IYo7EGIaWxw`(
    `f$0` as ThingsApi.Bill?, `f$1` as String?, `f$2` as MutableState<*>?
)
      4 -> return `BillsSheetsKt$BillsSheet$4$8`.`$r8$lambda$ZT0m74RgbtPvTy_HnrmGbL6JR3Q`(
    `f$0` as ThingsApi.Bill?, `f$2` as MutableState<*>?, `f$1` as MutableState<*>?
)
      // This is the only branch that reads f$1 before f$0, and it pairs with the constructor that
      // fixes id 5.
      5 -> return `CalendarAgendaKt$MonthCompact$2$2$1`.`$r8$lambda$XA9FshGr4ZU_UMPMuyvQgCpJ3rM`(
    `f$1` as (() -> Unit)?, `f$0` as (() -> Unit)?, `f$2` as MutableFloatState?
)
      6 -> return `CalendarSheetsKt$NoteSheet$2$8`.`$r8$lambda$R_JufKklYzx80S8x3wMBfYD65OA`(
    `f$0` as ColumnScope?, `f$1` as CalendarApi.DayNote?, `f$2` as MutableState<*>?
)
      7 -> return `ChatScreensKt$ChatInfoSheet$2`.`$r8$lambda$t5eDt7mnb_F_aS_Euo97xvUlMtc`(
    `f$0` as ChatApi.Conversation?, `f$1` as (() -> Unit)?, `f$2` as MutableState<*>?
)
      8 -> return `ChatScreensKt$MessageMenu$1`.`$r8$lambda$47EvX64sfd02R8letxmR3aT4vLw`(
    `f$0` as ClipboardManager?, `f$2` as ChatApi.Message?, `f$1` as (() -> Unit)?
)
      9 -> return `ChatStickersKt$StickerPanelContent$3$2$1$2`.`$r8$lambda$cYlcltDbpeljWUsUQAXgzXBVMDg`(
    `f$0` as Function2<*, *, *>?, `f$1` as StickerSet?, `f$2` as String?
)
      10 -> return `FilesScreenKt$FolderPicker$2`.`$r8$lambda$eyhBoG7ohAZ8I_G3_LEMWm7TWbQ`(
    `f$0` as ((String) -> Unit)?, `f$1` as DriveApi.Listing?, `f$2` as String?
)
      11 -> return `FootagePaneKt$FootagePane$2$3$1$3`.`$r8$lambda$X7RzzS6cpNbSxq6gN_Z1_l2FdCg`(
    `f$0` as Context?, `f$1` as String?, `f$2` as FootageApi.Space?
)
      12 -> return `GymSheetsKt$GymHome$3`.`$r8$lambda$v9n3vnMOsfRxCQ2fnAfP344DLYU`(
    `f$0` as Function2<*, *, *>?, `f$1` as Pair<*, *>?, `f$2` as GymApi.Routine?
)
      13 -> return `LifeEditorKt$EditorScreen$3$editorContent$1$1$14$2`.`$r8$lambda$BtJn_uNJu2p6_06u7XJ43x3ZGpQ`(
    `f$0` as LifeApi.Section?, `f$1` as LifeApi.Article?, `f$2` as MutableState<*>?
)
      14 -> return `LifeOverviewKt$LifeYearContent$yearContent$1`.`$r8$lambda$CyzgGtXW23CF0KlpsuiD8LMNmgA`(
    `f$0` as LifeApi.Year?, `f$1` as Function1<*, *>?, `f$2` as Function1<*, *>?
)
      15 -> return `LifeOverviewKt$LifeYearContent$yearContent$1$3$2`.`$r8$lambda$QhtHVQdAvBEVCcnd7TjrOoMFPkg`(
    `f$0` as LifeApi.Shelf?, `f$1` as ((String) -> Unit)?, `f$2` as Function1<*, *>?
)
      // The value in f$2 is cast to Int?, so it must be a boxed Int or null.
      16 -> return `LifeOverviewKt$LifeYearsContent$1$1$1$2`.`$r8$lambda$rgW9BeOuxcBcw9_TrGF5zVWwyDE`(
    `f$0` as Function2<*, *, *>?, `f$1` as Map<*, *>?, `f$2` as Int?
)
      17 -> return `MapScreenKt$MapTabScreen$21$2`.`$r8$lambda$ca8tDqx4iuFUkKAek5_h7F3xDok`(
    `f$0` as GpsApi.Device?, `f$2` as MutableState<*>?, `f$1` as MutableState<*>?
)
      18 -> return `MapScreenKt$MapTabScreen$5$2$2`.`$r8$lambda$AJjANdCux38nDZ7YVQeJvSvQPdE`(
    `f$0` as Context?, `f$1` as TripApi.Plan?, `f$2` as MutableState<*>?
)
      19 -> return `MoneySheetsKt$ExpenseForm$14`.`$r8$lambda$wA17a_hI_dAq7nURp_swiVslZD0`(
    `f$0` as DatePickerState?, `f$2` as MutableState<*>?, `f$1` as MutableState<*>?
)
      // All three fields are cast to MutableLongState here. Id 26 reuses the same slots but
      // expects an Int state in f$2.
      20 -> return `MusicCutterKt$MusicCutter$4`.`$r8$lambda$B2iQDOz7aJZzmp_hhDl3YZwABz8`(
    `f$0` as MutableLongState?, `f$1` as MutableLongState?, `f$2` as MutableLongState?
)
      21 -> return `MusicImportDialogKt$MusicImportDialog$4`.`$r8$lambda$oCofonlelHHs2a6jcGgWwPJb2nc`(
    `f$0` as ((String, String) -> Unit)?, `f$1` as String?, `f$2` as MutableState<*>?
)
      22 -> return `NativePlansKt$NativeTripLayout$4$6$2$2$20$1$2$3`.`$r8$lambda$O4XKfUfUpnY50EzPHeiX5QxrGSg`(
    `f$0` as MapStyles.Kind?, `f$2` as MutableState<*>?, `f$1` as MutableState<*>?
)
      23 -> return `NativeTripChromeKt$TripHeaderDay$1$4`.`$r8$lambda$OjwHoAV6H47RUp5kOPyoe299z5U`(
    `f$0` as NativeTripState?, `f$2` as MutableState<*>?, `f$1` as String?
)
      24 -> return `NativeTripFormsKt$NativeTripStopEditor$5`.`$r8$lambda$NbcCbqL1_t04R_IhykqsYPDvi_A`(
    `f$0` as NativeTripState?, `f$2` as MutableState<*>?, `f$1` as TripApi.Stop?
)
      25 -> return `NativeTripTimelineKt$NativeTripTimeline$2$2$2`.`$r8$lambda$sZxMAqOP7PIgngqwXfrPydCiUGk`(
    `f$0` as ((String) -> Unit)?, `f$1` as List<*>?, `f$2` as TimelineRow?
)
      26 -> return `RenvaTiaVideoKt$RenvaTiaVideo$9$15`.`$r8$lambda$bMBRgwLzSuyclibwHADhTQ17sdc`(
    `f$0` as MutableLongState?, `f$1` as MutableLongState?, `f$2` as MutableIntState?
)
      27 -> return `PlayScreenKt$PlayScreen$29`.`$r8$lambda$a730FQt6eTIlNm3nmLiKRNDMFFw`(
    `f$0` as ManagedActivityResultLauncher<*, *>?, `f$1` as ManagedActivityResultLauncher<*, *>?, `f$2` as MutableState<*>?
)
      // Id 28 is the highest numbered case. Ids 29 and up, like negative ids, fall to the
      // ShareInSheet target below.
      28 -> return `SettingsScreenKt$SettingsBody$8`.`$r8$lambda$WkvfFG2XL4BXIoXOPn_fGkldRNk`(
    `f$0` as Context?, `f$1` as (() -> Unit)?, `f$2` as MutableState<*>?
)
      else -> return `ShareInSheetKt$ShareInSheet$2`.`$r8$lambda$4ct4I0qpzPEINOrgqzZVC56Astw`(
    `f$0` as DriveApi.Listing?, `f$2` as MutableState<*>?, `f$1` as MutableState<*>?
)
    }
  }
}
