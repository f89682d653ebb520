/*
 * Stores the arguments of one of three restart calls in shared untyped fields and replays the
 * chosen call when invoked with a composer and force flag. The first constructor fills the fields
 * for the month sheet and fixes kind at 0. The second takes kind and fills the same fields with
 * the torrent callbacks. invoke casts the fields back according to kind, so each field's real type
 * depends on which constructor built the object.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.torrent.ui.restartTorrentControls
import app.renvatia.torrent.ui.restartTorrentPanel
import java.time.LocalDate
import java.time.YearMonth

/** Restarts the month sheet (kind 0) or one of two torrent screen composables (kind 1 and 2). */
class MoneySheetsLambda72 : Function2<Composer, Int, Any?> {
  @JvmField val kind: Int
  /**
   * Holds a YearMonth when kind is 0 and a Function0 otherwise; extra and payload switch in the
   * same way between LocalDate, ExpenseSnapshot and Function0.
   */
  @JvmField val subject: Any?
  @JvmField val index: Int
  @JvmField val callback: Function1<*, *>
  @JvmField val action: Function0<*>
  @JvmField val extra: Any?
  @JvmField val payload: Any?
  @JvmField val changed: Int
  @JvmField val defaults: Int

  constructor(
    month: YearMonth,
    index: Int,
    callback: Function1<*, *>,
    action: Function0<*>,
    date: LocalDate,
    snapshot: ExpenseSnapshot,
    changed: Int,
    defaults: Int,
  ) {
    this.kind = 0
    this.subject = month
    this.index = index
    this.callback = callback
    this.action = action
    this.extra = date
    this.payload = snapshot
    this.changed = changed
    this.defaults = defaults
  }

  /**
   * Kind 0 is only valid on an object built by the first constructor, because the second stores
   * functions where the YearMonth cast expects a month.
   */
  override fun invoke(composer: Composer, force: Int): Any? =
    when (kind) {
      0 -> restartMonthSheet(
        subject as YearMonth, index, callback, action,
        extra as LocalDate, payload as ExpenseSnapshot, changed, defaults, composer, force,
      )
      1 -> restartTorrentControls(
        action, callback, subject as Function0<*>, index,
        extra as Function0<*>, payload as Function0<*>, changed, defaults, composer, force,
      )
      else -> restartTorrentPanel(
        action, callback, subject as Function0<*>, index,
        extra as Function0<*>, payload as Function0<*>, changed, defaults, composer, force,
      )
    }

  constructor(
    action: Function0<*>,
    callback: Function1<*, *>,
    subject: Function0<*>,
    index: Int,
    extra: Function0<*>,
    payload: Function0<*>,
    changed: Int,
    defaults: Int,
    kind: Int,
  ) {
    this.kind = kind
    this.action = action
    this.callback = callback
    this.subject = subject
    this.index = index
    this.extra = extra
    this.payload = payload
    this.changed = changed
    this.defaults = defaults
  }
}
