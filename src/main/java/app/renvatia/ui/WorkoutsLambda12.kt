/*
 * Captures an int and three untyped values. When invoked with a Composer and an int, it casts
 * those values to the types that one of twenty-four content functions expects and calls that
 * function, chosen by classId. option, extra and label are stored as Any?, so only the code that
 * builds the instance keeps classId matched to suitable argument types. A mismatched or null value
 * makes its cast throw when the lambda runs, not when it is built. Which of extra and label holds
 * the callback changes from branch to branch, so each branch has to be read on its own.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.renvatia.alarm.AlarmSound
import app.renvatia.data.Repository
import app.renvatia.net.AdultApi
import app.renvatia.net.CalendarApi
import app.renvatia.net.CycleApi
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi
import app.renvatia.net.HomeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import java.time.LocalDate
import java.time.ZoneId

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda12(
    private val selected: Int,
    private val classId: Int,
    private val option: Any?,
    private val extra: Any?,
    private val label: Any?,
) : Function2<Composer, Int, Any> {
  /**
   * Takes label as a no-argument function and extra as any function, passes classId on unchanged,
   * and reorders everything for the primary constructor. It can only build instances for branches
   * whose label is a no-argument function and whose extra is a function. Cases 4, 8, 10, 11, 12,
   * 13, 18, 19 and the else branch need other types and must use the primary constructor.
   */
  constructor(option: Any?, label: Function0<*>, extra: Function<*>, selected: Int, classId: Int) :
      this(selected, classId, option, extra, label)

  /**
   * Only selected is passed without a cast. No branch casts to a nullable type, so a null in any
   * field it reads throws an exception. Casts to generic types such as List<String> or (Any) ->
   * Unit check only the raw List or function interface, not element or parameter types.
   */
  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda12_0(
        set = option as WorkoutItem,
        repo = extra as Repository,
        onDone = label as () -> Unit,
        `value` = selected,
        `$composer` = p0,
        `$changed` = p1,
    )
    1 -> {
      adultShelfLambda12_1(
          f = option as AdultApi.File,
          onOpen = label as () -> Unit,
          onToggleFav = extra as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    2 -> {
      alarmSheetLambda12_2(
          sound = option as AlarmSound,
          canSave = label as () -> Unit,
          onPick = extra as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    3 -> {
      calendarSheetsLambda12_3(
          debt = option as CalendarApi.Debt,
          memberName = label as () -> Unit,
          debtVm = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Case 4 casts extra to LocalDate, not to a callback.
    4 -> cycleSheetsLambda12_4(
        state = option as CycleApi.State,
        today = extra as LocalDate,
        onDone = label as () -> Unit,
        selected = selected,
        `$composer` = p0,
        `$changed` = p1,
    )
    5 -> {
      filesScreenLambda12_5(
          path = option as String,
          busy = label as () -> Unit,
          submit = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    6 -> {
      gpsSheetsLambda12_6(
          track = option as GpsApi.Point,
          formatDistance = label as () -> Unit,
          durationMinutes = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    7 -> {
      gymSheetsLambda12_7(
          routine = option as GymApi.Routine,
          onSave = label as () -> Unit,
          onDelete = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Case 8 takes a Double and a Modifier rather than callbacks, with label as the Modifier.
    8 -> {
      gymSheetsLambda12_8(
          sets = option as List<GymApi.WorkoutSet>,
          medals = extra as Double,
          cheer = label as Modifier,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    9 -> {
      homeDayStreamLambda12_9(
          inbox = option as HomeApi.Inbox,
          onOpenPass = extra as (kotlin.Any) -> kotlin.Unit,
          onTapGps = label as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Case 10 casts all three untyped values to String.
    10 -> {
      lifeOverviewLambda12_10(
          a = option as String,
          b = extra as String,
          route = label as String,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Case 11 needs label to be a two-argument function and extra to be a FeatureNav.
    11 -> {
      lifeScreensLambda12_11(
          goIntoFeature = option as (kotlin.Any) -> kotlin.Unit,
          createFeature = extra as FeatureNav,
          moveFeature = label as (kotlin.Any, kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    12 -> {
      marketEditorLambda12_12(
          removePromo = option as List<String>,
          editRegions = extra as List<String>,
          openCategoryEditor = label as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Here label must be a three-argument function and extra a String.
    13 -> {
      mediaInspectorLambda12_13(
          icon = option as ImageVector,
          title = extra as String,
          summary = label as (kotlin.Any, kotlin.Any, kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    14 -> {
      movieDetailsLambda12_14(
          m = option as MusicApi.Movie,
          watchlisted = label as () -> Unit,
          onRate = extra as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    15 -> {
      passScreensLambda12_15(
          pass = option as PassApi.Pass,
          title = label as () -> Unit,
          last = extra as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    16 -> {
      playScreenLambda12_16(
          groups = option as List<PlayCategoryGroup>,
          onAccess = extra as (kotlin.Any) -> kotlin.Unit,
          onChanged = label as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    17 -> {
      seriesMenuLambda12_17(
          s = option as MusicApi.Series,
          onTv = label as () -> Unit,
          favSeries = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    18 -> {
      sharedEventFormLambda12_18(
          members = option as List<MemberName>,
          zone = extra as ZoneId,
          onCreate = label as (kotlin.Any) -> kotlin.Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Case 19 casts label to Float and extra to a list of MemberName.
    19 -> {
      sharedFinancePanelLambda12_19(
          root = option as String,
          mine = extra as List<MemberName>,
          balance = label as Float,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    20 -> {
      storiesScreenLambda12_20(
          group = option as StoriesApi.Story,
          openGroup = label as () -> Unit,
          loadAll = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    21 -> {
      thingsSheetsLambda12_21(
          contact = option as ThingsApi.Contact,
          startChat = label as () -> Unit,
          onAfterRemove = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    22 -> {
      travelCostsLambda12_22(
          car = option as VehicleApi.Vehicle,
          load = label as () -> Unit,
          toast = extra as () -> Unit,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    else -> {
      // Any classId outside 0 to 22 reaches this branch, which casts extra to VideoActions and
      // label to Modifier.
      videoControlsLambda12_23(
          state = option as VideoControlState,
          actions = extra as VideoActions,
          modifier = label as Modifier,
          selected = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
