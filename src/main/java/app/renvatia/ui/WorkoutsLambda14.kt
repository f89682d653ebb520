/*
 * Captures an icon, two strings, a tap callback and two ints. When invoked, it passes all six,
 * with the Composer and int arguments, to workoutsLambda14_0 if classId is 0 and to
 * chatMediaLambda14_1 otherwise.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** Composable lambda shared by several screens; [classId] selects the content function that is invoked. */
class WorkoutsLambda14(
    private val icon: ImageVector,
    private val title: String,
    private val items: String,
    private val onTap: () -> Unit,
    private val selected: Int,
    private val `value`: Int,
    private val classId: Int,
) : Function2<Composer, Int, Any> {
  /**
   * Both branches receive identical arguments, so classId alone decides which content appears. Any
   * nonzero value, including a negative one, selects the second.
   */
  public override fun invoke(p0: Composer, p1: Int): Any = when (classId) {
    0 -> workoutsLambda14_0(
        icon = icon,
        title = title,
        items = items,
        onTap = onTap,
        selected = selected,
        value = value,
        `$composer` = p0,
        `$changed` = p1,
    )
    else -> {
      chatMediaLambda14_1(
          icon = icon,
          title = title,
          items = items,
          onTap = onTap,
          selected = selected,
          value = value,
          `$composer` = p0,
          `$changed` = p1,
      )
    }
  }
}
