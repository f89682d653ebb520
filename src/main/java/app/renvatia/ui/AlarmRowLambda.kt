/*
 * Wraps one of two row actions as a function object that holds the context, the alarm and a shared
 * state holder, and picks the action by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.alarm.Alarm

public class AlarmRowLambda (
  public val context: Context,
  public val alarm: Alarm,
  public val state: MutableState<Any?>,
  private val classId: Int
) : () -> Any? {

  // classId selects which of the two row actions runs
  public override fun invoke(): Any? {
    // Only classId 0 runs invokeRowLambda0; any other value, not just 1, runs invokeRowLambda1.
    return when (this.classId) {
      0 -> AlarmRowItem3.invokeRowLambda0(context = context, alarm = alarm, state = state)
      else -> AlarmRowItem3.invokeRowLambda1(context = context, alarm = alarm, state = state)
    }
  }
}
