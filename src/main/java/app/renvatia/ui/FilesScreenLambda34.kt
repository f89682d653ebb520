/*
 * Zero-argument callback that passes the same five captured states to dismissFilesDialog when
 * classId is 0 and to stopMusicPlayback otherwise.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class FilesScreenLambda34(
  private val classId: Int,
  private val `$sheet`: MutableState<*>,
  private val `$target`: MutableState<*>,
  private val `$input`: MutableState<*>,
  private val `$error`: MutableState<*>,
  private val `$busy`: MutableState<*>,
) : Function0<Unit> {
  public override fun `invoke`(): Unit {
    when (classId) {
      0 -> dismissFilesDialog(this.`$sheet`, this.`$target`, this.`$input`, this.`$error`, this.`$busy`)
      else -> stopMusicPlayback(this.`$sheet`, this.`$target`, this.`$input`, this.`$error`, this.`$busy`)
    }
  }
}
