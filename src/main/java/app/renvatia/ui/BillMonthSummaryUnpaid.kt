/*
 * Shows due minus got, formatted by baht, inside the caller's modifier.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Figure showing what is still unpaid this month, never below zero. */
internal class BillMonthSummaryUnpaid(
  private val due: Double,
  private val got: Double,
) : Function3<Modifier, Composer, Int, Unit> {
  override fun invoke(
    modifier: Modifier,
    composer: Composer,
    param: Int,
  ) {
    var changed = param
    if ((changed and 6) == 0) {
      changed = changed or if (composer.changed(modifier)) 4 else 2
    }
    if ((changed and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // coerceAtLeast clamps overpayment to zero, so due 500 with got 650 shows 0 rather than -150.
    // The modifier's bits 1–3 are shifted up to bits 13–15 (2 becomes 0x2000) before 0x180 is
    // added.
    Figure(
      stringResource(R.string.mobile_moneyUnpaid, composer, 0), baht((due - got).coerceAtLeast(0.0)), null,
      C.yellowText, modifier, composer, ((changed shl 12) and 0xe000) or 0x180, 0,
    )
  }
}
