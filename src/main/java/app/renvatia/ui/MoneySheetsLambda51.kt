/*
 * Replays a stored money sheet restart call, adding the composer and force flag it receives to the
 * kept size, changed and defaults values.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.CalendarApi

/** Restarts one of two money sheet composables; [kind] picks which one. */
class MoneySheetsLambda51(
  @JvmField val subject: Any?,
  @JvmField val size: Float,
  @JvmField val changed: Int,
  @JvmField val defaults: Int,
  @JvmField val kind: Int,
) : Function2<Composer, Int, Any?> {

  override fun invoke(composer: Composer, force: Int): Any? =
    when (kind) {
      // Kind 0 casts subject to a list and any other kind casts it to a category, so a subject of
      // the wrong type throws ClassCastException.
      0 -> restartMoneyList(subject as List<*>, size, changed, defaults, composer, force)
      else -> restartMoneyCategory(subject as CalendarApi.Category, size, changed, defaults, composer, force)
    }
}
