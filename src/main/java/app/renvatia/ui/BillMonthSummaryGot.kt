/*
 * Shows the amount paid, formatted by baht and drawn in C.green, inside the caller's modifier.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Figure showing the amount paid this month. */
internal class BillMonthSummaryGot(private val got: Double) : Function3<Modifier, Composer, Int, Unit> {
  override fun invoke(
    modifier: Modifier,
    composer: Composer,
    param: Int,
  ) {
    var changed = param
    // When the caller has set no bits for the modifier, composer.changed decides: 4 records a
    // changed modifier and 2 an unchanged one.
    if ((changed and 6) == 0) {
      changed = changed or if (composer.changed(modifier)) 4 else 2
    }
    if ((changed and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    Figure(
      stringResource(R.string.mobile_calPaid, composer, 0), baht(got), null, C.green, modifier,
      composer, ((changed shl 12) and 0xe000) or 0x180, 0,
    )
  }
}
