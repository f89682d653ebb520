/*
 * Captures a modifier, two strings and an int, and when invoked passes them, along with the
 * Composer and int arguments, to one of three content functions chosen by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda1(
    private val modifier: Modifier,
    private val text: String,
    private val label: String,
    private val `value`: Int,
    private val classId: Int,
) : Function2<Composer, Int, Any> {
  /**
   * Reorders its arguments for the primary constructor and fixes classId at 1. Instances built
   * this way therefore always call sharedPlannerHomeLambda1_1, which receives text as title, label
   * as items and value as selected.
   */
  constructor(text: String, label: String, modifier: Modifier, `value`: Int) : this(modifier,
      text, label, value, 1)

  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda1_0(
        modifier = modifier,
        text = text,
        label = label,
        `value` = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    1 -> sharedPlannerHomeLambda1_1(
        modifier = modifier,
        title = text,
        items = label,
        selected = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    else -> {
      // Every classId other than 0 or 1 reaches this branch, which passes label as subtitle.
      workoutsLambda1_2(
          modifier = modifier,
          text = text,
          subtitle = label,
          `value` = value,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
