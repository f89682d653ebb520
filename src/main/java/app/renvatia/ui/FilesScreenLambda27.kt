/*
 * Passes a received code string to the folder passcode submit when classId is 0 and to the friend
 * code submit otherwise, together with the captured context, coroutine scope and four states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class FilesScreenLambda27 private constructor(
  private val classId: Int,
  private val `$scope`: CoroutineScope,
  private val `context`: Context,
  private val `state`: MutableState<*>,
  private val `$errorState`: MutableState<*>,
  private val `$busyState`: MutableState<*>,
  private val `$doneState`: MutableState<*>,
) : Function1<String?, Unit> {

  /**
   * Sets classId 1. Its parameters come in a different order from the other constructor, which
   * takes the scope first, and the position of the CoroutineScope is what tells the two overloads
   * apart.
   */
  constructor(
    state: MutableState<*>,
    context: Context,
    errorState: MutableState<*>,
    busyState: MutableState<*>,
    scope: CoroutineScope,
    doneState: MutableState<*>,
  ) : this(1, scope, context, state, errorState, busyState, doneState)

  /**
   * Sets classId 0, the folder passcode path.
   */
  constructor(
    scope: CoroutineScope,
    context: Context,
    state: MutableState<*>,
    errorState: MutableState<*>,
    busyState: MutableState<*>,
    doneState: MutableState<*>,
  ) : this(0, scope, context, state, errorState, busyState, doneState)

  public override fun `invoke`(code: String?): Unit {
    when (classId) {
      0 -> submitFolderPasscode(this.`context`, code, this.`$scope`, this.`state`, this.`$errorState`,
          this.`$busyState`, this.`$doneState`)
      else -> submitFriendCode(this.`context`, code, this.`$scope`, this.`state`, this.`$errorState`,
          this.`$busyState`, this.`$doneState`)
    }
  }
}
