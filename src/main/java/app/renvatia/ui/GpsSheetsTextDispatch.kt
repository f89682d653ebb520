/*
 * Holds three strings, a callback and two Ints. When called with a Composer and change Int, it
 * passes them in the same order to one of two targets chosen by kind.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class GpsSheetsTextDispatch(
  val arg0: String,
  val arg1: String,
  val arg2: String,
  val arg3: () -> Unit,
  val arg4: Int,
  val arg5: Int,
  val kind: Int,
) : (Any?, Any?) -> Any? {
  /**
   * kind 0 picks the first target; every other value, not just 1, picks the second.
   */
  override fun invoke(p1: Any?, p2: Any?): Any =
    when (kind) {
      0 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4
        val defaultFlags = arg5
        lambda4vVTlQPXCExeAH1MY33UFmA9WWw(
          a = arg0,
          b = arg1,
          c = arg2,
          d = arg3,
          text = changedFlags,
          i = defaultFlags,
          c1 = composer,
          changed = p2token,
        )
      }
      else -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4
        val defaultFlags = arg5
        lambda9saWFq_KPa2OEqg_9On_qqWWT5o(
          a = arg0,
          b = arg1,
          c = arg2,
          d = arg3,
          text = changedFlags,
          i = defaultFlags,
          c1 = composer,
          changed = p2token,
        )
      }
    }
}
