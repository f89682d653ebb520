/*
 * Holds the arguments for one of three composables and restarts that composable when invoked with
 * a Composer and changed flags. The fields are shared generic slots, and each constructor fills
 * them in a fixed order so that invoke can cast them back to the types the chosen target expects.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.DriveApi

class FilesScreenLambda2 private constructor(
  private val classId: Int,
  private val `$item`: Any?,
  private val `$enabled`: Boolean,
  private val `$label`: String?,
  private val `$extra`: Any?,
  private val `$action`: Function<*>,
  private val `$highlighted`: Boolean,
  private val `$changed`: Int,
  private val `$defaults`: Int,
) : Function2<Composer, Int, Unit> {

  /**
   * The caller passes classId: 0 restarts the file row and 1 restarts the file card. file goes
   * into the item slot and onClick into the extra slot.
   */
  constructor(
    file: DriveApi.File,
    selected: Boolean,
    label: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    trashed: Boolean,
    changed: Int,
    defaults: Int,
    classId: Int,
  ) : this(classId, file, selected, label, onClick, onLongClick, trashed, changed, defaults)

  /**
   * classId is always 2, so invoke takes the else branch. options goes into the item slot,
   * selected into the extra slot and required into the highlighted slot.
   */
  constructor(
    label: String?,
    options: List<*>,
    selected: String,
    onSelect: Function1<*, *>,
    enabled: Boolean,
    required: Boolean,
    changed: Int,
    defaults: Int,
  ) : this(2, options, enabled, label, selected, onSelect, required, changed, defaults)

  @Suppress("UNCHECKED_CAST")
  public override fun `invoke`(it: Composer, changedFlags: Int) {
    // Every cast here depends on the constructor that chose classId having put each argument into
    // the matching slot.
    when (classId) {
      0 -> restartFileRow(this.`$item` as DriveApi.File, this.`$enabled`, this.`$label`,
          this.`$extra` as () -> Unit, this.`$action` as () -> Unit, this.`$highlighted`,
          this.`$changed`, this.`$defaults`, it, changedFlags)
      1 -> restartFileCard(this.`$item` as DriveApi.File, this.`$enabled`, this.`$label`,
          this.`$extra` as () -> Unit, this.`$action` as () -> Unit, this.`$highlighted`,
          this.`$changed`, this.`$defaults`, it, changedFlags)
      else -> restartTripChoiceField(this.`$label`, this.`$item` as List<*>, this.`$extra` as String,
          this.`$action` as Function1<*, *>, this.`$enabled`, this.`$highlighted`, this.`$changed`,
          this.`$defaults`, it, changedFlags)
    }
  }
}
