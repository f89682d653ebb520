/*
 * Captures one list and an int. When invoked with a Composer and an int, it passes the list, cast
 * to the element type that a content function expects, together with the int to one of seven
 * functions chosen by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda13(
    private val selected: Int,
    private val classId: Int,
    private val seeds: List<Any?>,
) : Function2<Composer, Int, Any> {
  /**
   * seeds is already a List, so the cast to List<T> performs no runtime check. An element of the
   * wrong type only fails where the target reads it. In the fallback, selected is passed as
   * onPick.
   */
  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda13_0(
        sections = seeds as List<Workouts.WorkoutSection>,
        value = selected,
        `$composer` = p0,
        `$changed` = p1,
    )
    1 -> {
      friendsScreenLambda13_1(
          messages = seeds as List<ChatApi.ChatMessage>,
          value = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    // Cases 2 and 4 both take List<MemberName> under the name mine and differ only in their
    // target.
    2 -> {
      moneySheetsLambda13_2(
          mine = seeds as List<MemberName>,
          value = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    3 -> {
      nativeTripTimelineLambda13_3(
          events = seeds as List<TripEvent>,
          qr = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    4 -> {
      sharedCalendarMonthLambda13_4(
          mine = seeds as List<MemberName>,
          value = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    5 -> {
      sharedPlannerHomeLambda13_5(
          mine = seeds as List<HomePlannerEvent>,
          value = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    else -> {
      // Every classId outside 0 to 5 runs this fallback, including negative values.
      travelCostsLambda13_6(
          trips = seeds as List<TrackedTrip>,
          onPick = selected,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
