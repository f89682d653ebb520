/*
 * Holds one string and one int and, when invoked with a Composer and an int, passes both captured
 * values together with those two arguments to one of thirteen content functions chosen by classId.
 * Every branch gets the same captured pair, but the targets name the parameters differently: text
 * may arrive as who, item or status, and value may arrive as mine or index. classId is fixed at
 * construction and never changes, so a given instance always renders the same content.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda0(
    private val text: String,
    private val `value`: Int,
    private val classId: Int,
) : Function2<Composer, Int, Any> {
  /**
   * p0 and p1 are passed through unchanged as $composer and $changed, so the target composes
   * inside the caller's composition with the caller's change flags. The result is whatever the
   * chosen function returns.
   */
  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda0_0(
        text = text,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    1 -> accountSettingsLambda0_1(
        who = text,
        mine = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    2 -> adultSharesLambda0_2(
        text = text,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    3 -> chatScreensLambda0_3(
        text = text,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    4 -> homeDayStreamLambda0_4(
        item = text,
        mine = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    5 -> homeScreenLambda0_5(
        text = text,
        index = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    6 -> mapScreenLambda0_6(
        text = text,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    7 -> passScreensLambda0_7(
        who = text,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    // Cases 8 and 9 both call photosScreens functions with the same arguments, so only classId
    // tells them apart.
    8 -> photosScreensLambda0_8(
        status = text,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    9 -> photosScreensLambda0_9(
        status = text,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    10 -> sharedPlannerHomeLambda0_10(
        text = text,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    11 -> videoOptionsLambda0_11(
        text = text,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    else -> {
      // Any classId outside 0 to 11 ends up here, including negative values, and text is passed as
      // status.
      workoutsLambda0_12(
          status = text,
          value = value,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
