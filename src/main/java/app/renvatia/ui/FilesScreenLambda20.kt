/*
 * Restarts the file icon when classId is 0 and the file thumbnail for any other classId, handing
 * both the same captured file, trashed flag, modifier and changed mask plus the Composer and flags
 * it receives.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.DriveApi

class FilesScreenLambda20(
  private val `$i`: DriveApi.File,
  private val `$trashed`: Boolean,
  private val `$modifier`: Modifier,
  private val `$changed`: Int,
  private val classId: Int,
) : Function2<Composer, Int, Unit> {
  public override fun `invoke`(it: Composer, changedFlags: Int) {
    when (classId) {
      0 -> restartFileIcon(this.`$i`, this.`$trashed`, this.`$modifier`, this.`$changed`, it, changedFlags)
      else -> restartFileThumbnail(this.`$i`, this.`$trashed`, this.`$modifier`, this.`$changed`, it,
          changedFlags)
    }
  }
}
