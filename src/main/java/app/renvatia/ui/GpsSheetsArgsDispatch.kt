/*
 * Defers six composable calls behind a single (Composer, Int) function object. Each constructor
 * sets a kind from 0 to 5 and stores two untyped values, one Int, one function and two trailing
 * Ints. invoke switches on kind, casts the slots back and passes them, followed by the Composer
 * and change Int, to that kind's target. The else branch calls a target imported from the kit
 * package and serves kind 5.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.renvatia.net.AdultApi
import app.renvatia.ui.kit.lambdaGNGxuYUCwgM298pI0Lc4NNwr8pk

class GpsSheetsArgsDispatch : (Any?, Any?) -> Any? {
  /**
   * Set only by the constructors, to 0 through 5.
   */
  val kind: Int
  val arg0: Any?
  val arg1: Any?
  val arg2: Int
  /**
   * Typed as Function<*> so it can hold either a no-argument callback or, for kind 2, a
   * one-argument callback. Each branch casts it back to the exact shape.
   */
  val arg3: Function<*>
  /**
   * In every kind except 2, arg4 and arg5 are the constructor's last two Ints. In kind 2, arg4
   * takes onDurationSeconds, the trailing Int goes to arg5 and the callback fills arg3.
   */
  val arg4: Int
  val arg5: Int

  /**
   * Kind 1 stores the one-argument callback in arg0 and the Vault in arg1, both untyped, because
   * arg3 already holds the no-argument callback.
   */
  constructor(mine: Int, onZoom: () -> Unit, onToggle: (Any?) -> Unit, track: AdultApi.Vault, text: Int, i: Int) : super() {
    this.kind = 1
    this.arg2 = mine
    this.arg3 = onZoom
    this.arg0 = onToggle
    this.arg1 = track
    this.arg4 = text
    this.arg5 = i
  }

  constructor(place: List<Any?>, label: String, ageTint: Int, onPick: () -> Unit, text: Int, i: Int) : super() {
    this.kind = 0
    this.arg0 = place
    this.arg1 = label
    this.arg2 = ageTint
    this.arg3 = onPick
    this.arg4 = text
    this.arg5 = i
  }

  /**
   * Kind 5 keeps two strings: today in arg1 and the other in arg0.
   */
  constructor(today: String, mine: Int, onZoom: String, tint: () -> Unit, text: Int, i: Int) : super() {
    this.kind = 5
    this.arg1 = today
    this.arg2 = mine
    this.arg0 = onZoom
    this.arg3 = tint
    this.arg4 = text
    this.arg5 = i
  }

  constructor(end: String, track: Int, onZoom: () -> Unit, start: Modifier, text: Int, i: Int) : super() {
    this.kind = 3
    this.arg1 = end
    this.arg2 = track
    this.arg3 = onZoom
    this.arg0 = start
    this.arg4 = text
    this.arg5 = i
  }

  constructor(arg: String, line: Int, range: IntRange, onDurationSeconds: Int, text: (Any?) -> Unit, empty: Int) : super() {
    this.kind = 2
    this.arg1 = arg
    this.arg2 = line
    this.arg0 = range
    this.arg4 = onDurationSeconds
    this.arg3 = text
    this.arg5 = empty
  }

  constructor(arg: Set<Any?>, d: () -> Unit, points: Int, index: (Any?) -> Unit, text: Int, i: Int) : super() {
    this.kind = 4
    this.arg0 = arg
    this.arg3 = d
    this.arg2 = points
    this.arg1 = index
    this.arg4 = text
    this.arg5 = i
  }

  /**
   * Each branch expects p1 to be a Composer and p2 an Int. Any other type raises
   * ClassCastException before the target runs.
   */
  override fun invoke(p1: Any?, p2: Any?): Any {
    when (this.kind) {
      0 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4
        val defaultFlags = arg5
        return lambdayk9OoENyNXrMiwguMULMz8IxtW0(
          place = arg0 as List<*>,
          label = arg1 as String,
          ageTint = arg2 as Int,
          onPick = arg3 as () -> Unit,
          photoViewId = changedFlags,
          i = defaultFlags,
          c = composer,
          changed = p2token,
        )
      }
      1 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4
        val defaultFlags = arg5
        return lambda_QvA0VTxFO5y33nfDOBXdNmQwoc(
          mine = arg2 as Int,
          onZoom = arg3 as () -> Unit,
          onToggle = arg0 as (Any?) -> Unit,
          track = arg1 as AdultApi.Vault,
          photoViewId = changedFlags,
          i = defaultFlags,
          c = composer,
          changed = p2token,
        )
      }
      // Kind 2 differs in shape: arg4 is a plain Int argument rather than a flag, and only arg5 is
      // passed as the trailing Int.
      2 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val callback = arg3 as (Any?) -> Unit
        val changedFlags = arg5 as Int
        return lambdaWkKEFKXLYjSudvPcQixN_jqO9kQ(
          arg = arg1 as String,
          line = arg2 as Int,
          range = arg0 as IntRange,
          onDurationSeconds = arg4 as Int,
          text = callback,
          empty = changedFlags,
          c = composer,
          changed = p2token,
        )
      }
      3 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4 as Int
        val defaultFlags = arg5 as Int
        return lambdaZDDWeMMCTOTAEyphT9plnYJ18mY(
          end = arg1 as String,
          track = arg2 as Int,
          onZoom = arg3 as () -> Unit,
          start = arg0 as Modifier,
          photoViewId = changedFlags,
          i = defaultFlags,
          c = composer,
          changed = p2token,
        )
      }
      // arg0 is cast to Set<*> and arg1 to a one-argument callback, matching where constructor
      // kind 4 placed them.
      4 -> {
        val composer = p1 as Composer
        val p2token = p2 as Int
        val changedFlags = arg4 as Int
        val defaultFlags = arg5 as Int
        return lambdae_CSAVJAxePrM9o3XFmiuEHgT4A(
          arg = arg0 as Set<*>,
          d = arg3 as () -> Unit,
          points = arg2 as Int,
          index = arg1 as (Any?) -> Unit,
          onSetPrivacy = changedFlags,
          text = defaultFlags,
          c = composer,
          changed = p2token,
        )
      }
      else -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val changedFlags = arg4
        val defaultFlags = arg5
        return lambdaGNGxuYUCwgM298pI0Lc4NNwr8pk(
          today = arg1 as String,
          mine = arg2 as Int,
          onZoom = arg0 as String,
          tint = arg3 as () -> Unit,
          text = changedFlags,
          onTimeline = defaultFlags,
          c = c,
          changed = changed,
        )
      }
    }
  }
}
