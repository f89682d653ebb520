/*
 * Packs the arguments of three composables (the files top bar, the home day card and the screen
 * header) into one set of generic slots and restarts the chosen one on invoke. Each constructor
 * fixes classId and fills the slots in its own order, and invoke undoes that with casts, so a
 * constructor and its branch must change together.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.restartScreenHeader

class FilesScreenLambda22 private constructor(
  private val classId: Int,
  private val `$number`: Int,
  private val `$flag`: Boolean,
  private val `$onClick`: () -> Unit,
  private val `$first`: Any?,
  private val `$second`: Any?,
  private val `$third`: Any?,
  private val `$callback`: Function<*>,
  private val `$extra`: Any?,
  private val `$flags`: Int,
) : Function2<Composer, Int, Unit> {

  /**
   * Sets classId 0. count goes into number and onBack into onClick, and the four later callbacks
   * fill first, second, third and callback in that order. changed goes into flags, and no defaults
   * mask is kept.
   */
  constructor(
    count: Int,
    isTrashPane: Boolean,
    onBack: () -> Unit,
    onCreateFolder: () -> Unit,
    onUpload: () -> Unit,
    onOpenTrash: () -> Unit,
    onEmptyTrash: () -> Unit,
    modifier: Modifier,
    changed: Int,
  ) : this(0, count, isTrashPane, onBack, onCreateFolder, onUpload, onOpenTrash, onEmptyTrash, modifier,
      changed)

  /**
   * Sets classId 1. changed goes into number and defaults into flags, while day goes into second.
   * onToggle goes into first and is passed back as the card's last lambda.
   */
  constructor(
    day: HomeApi.Day,
    onItemClick: Function1<*, *>,
    onAdd: () -> Unit,
    onItemLongClick: Function1<*, *>,
    itemContent: Function3<*, *, *, *>,
    expanded: Boolean,
    onToggle: () -> Unit,
    changed: Int,
    defaults: Int,
  ) : this(1, changed, expanded, onAdd, onToggle, day, onItemClick, onItemLongClick, itemContent, defaults)

  /**
   * Sets classId 2. title, leading and subtitle go into first, second and third, trailing into
   * callback and modifier into extra. As for classId 1, changed goes into number and defaults into
   * flags.
   */
  constructor(
    title: String,
    modifier: Modifier,
    leading: Function2<*, *, *>,
    subtitle: String,
    trailing: Function2<*, *, *>,
    onBack: () -> Unit,
    showBack: Boolean,
    changed: Int,
    defaults: Int,
  ) : this(2, changed, showBack, onBack, title, leading, subtitle, trailing, modifier, defaults)

  @Suppress("UNCHECKED_CAST")
  public override fun `invoke`(it: Composer, changedFlags: Int) {
    when (classId) {
      0 -> restartFilesTopBar(this.`$number`, this.`$flag`, this.`$onClick`, this.`$first` as () -> Unit,
          this.`$second` as () -> Unit, this.`$third` as () -> Unit, this.`$callback` as () -> Unit,
          this.`$extra` as Modifier, this.`$flags`, it, changedFlags)
      1 -> restartHomeDayCard(this.`$second` as HomeApi.Day, this.`$third` as Function1<*, *>,
          this.`$onClick`, this.`$callback` as Function1<*, *>, this.`$extra` as Function3<*, *, *, *>,
          this.`$flag`, this.`$first` as () -> Unit, this.`$number`, this.`$flags`, it, changedFlags)
      else -> restartScreenHeader(this.`$first` as String, this.`$extra` as Modifier,
          this.`$second` as Function2<*, *, *>, this.`$third` as String, this.`$callback` as Function2<*, *, *>,
          this.`$onClick`, this.`$flag`, this.`$number`, this.`$flags`, it, changedFlags)
    }
  }
}
