/*
 * Turns one String? callback into a call on one of two file sheet handlers, passing along the
 * captured context, nullable String state, busy flag, file, refresh callback and scope together
 * with the received action.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenLambda6(
    private val `state`: MutableState<String?>,
    private val `$context`: Context,
    private val `$file`: DriveApi.File,
    private val `$scope`: CoroutineScope,
    private val `$refresh`: () -> Unit,
    private val `$busy`: MutableState<Boolean>,
    private val classId: Int,
) : Function1<String?, Unit> {
  public override fun `invoke`(action: String?): Unit {
    // One class serves two file sheet callbacks, picked by classId
    when (classId) {
      // classId 0 gives the action handler; every other value, not only 1, gives the confirm
      // handler.
      0 -> onFileSheetAction(this.`$context`, this.`state`, this.`$busy`, this.`$file`, action,
          this.`$refresh`, this.`$scope`)
      else -> onFileSheetConfirm(this.`$context`, this.`state`, this.`$busy`, this.`$file`, action,
          this.`$refresh`, this.`$scope`)
    }
  }
}
