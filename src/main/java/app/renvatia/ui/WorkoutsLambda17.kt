/*
 * Captures an int, a string and a no-argument callback, and when invoked with a Composer and an
 * int, forwards them to one of ten content functions chosen by classId. Most targets take the
 * callback as onOpen and the int as value. Case 5 renames them copyOne and selected, case 8 title
 * and selected, and the fallback route and selected.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda17(
    private val `value`: Int,
    private val classId: Int,
    private val text: String,
    private val route: () -> Unit,
) : Function2<Composer, Int, Any> {
  /**
   * route is passed on without being invoked in every branch, so whether and when it runs is up to
   * the target.
   */
  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda17_0(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    1 -> chatMediaLambda17_1(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    // Cases 2 and 3 call different chatScreens functions with the same arguments.
    2 -> chatScreensLambda17_2(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    3 -> chatScreensLambda17_3(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    4 -> chatStickersLambda17_4(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    5 -> {
      debugLogSheetLambda17_5(
          line = text,
          copyOne = route,
          selected = value,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
    6 -> homeScreenLambda17_6(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    7 -> lifeEditorLambda17_7(
        text = text,
        onOpen = route,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    8 -> musicCutterLambda17_8(
        text = text,
        title = route,
        selected = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    else -> {
      // Any classId outside 0 to 8 reaches travelCostsLambda17_9.
      travelCostsLambda17_9(
          text = text,
          route = route,
          selected = value,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
