/*
 * Replays a stored list restart call, forwarding list, modifier and changed as they are, together
 * with the composer and force flag it receives.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Restarts one of two list composables taking a modifier; [kind] picks which one. */
class MoneySheetsLambda54(
  @JvmField val list: List<*>,
  @JvmField val modifier: Modifier,
  @JvmField val changed: Int,
  @JvmField val kind: Int,
) : Function2<Composer, Int, Any?> {

  override fun invoke(composer: Composer, force: Int): Any? =
    when (kind) {
      // Only kind 0 goes to restartListContent; every other value, not just 1, goes to
      // restartListSection.
      0 -> restartListContent(list, modifier, changed, composer, force)
      else -> restartListSection(list, modifier, changed, composer, force)
    }
}
