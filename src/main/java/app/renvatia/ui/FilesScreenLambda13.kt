/*
 * Turns one String? callback into a call on one of two folder sheet handlers, passing along the
 * captured context, nullable String state, busy flag, folder, refresh callback and coroutine scope
 * together with the received action.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenLambda13(
    private val `state`: MutableState<String?>,
    private val `context`: Context,
    private val `$folder`: DriveApi.Folder,
    private val `$scope`: CoroutineScope,
    private val `$refresh`: () -> Unit,
    private val `$busy`: MutableState<Boolean>,
    private val classId: Int,
) : Function1<String?, Unit> {
  public override fun `invoke`(action: String?): Unit {
    // One class serves two folder sheet callbacks, picked by classId
    when (classId) {
      // classId 0 gives the action handler; every other value, not only 1, gives the confirm
      // handler.
      0 -> onFolderSheetAction(this.`context`, this.`state`, this.`$busy`, this.`$folder`, action,
          this.`$refresh`, this.`$scope`)
      else -> onFolderSheetConfirm(this.`context`, this.`state`, this.`$busy`, this.`$folder`, action,
          this.`$refresh`, this.`$scope`)
    }
  }
}
