/*
 * Shows the total due, formatted by baht, inside the modifier the caller passes.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Figure showing the month's total amount due. */
internal class BillMonthSummaryDue(private val due: Double) : Function3<Modifier, Composer, Int, Unit> {
  override fun invoke(
    modifier: Modifier,
    composer: Composer,
    param: Int,
  ) {
    var changed = param
    if ((changed and 6) == 0) {
      changed = changed or if (composer.changed(modifier)) 4 else 2
    }
    // Masking with 0x13 keeps bits 0, 1 and 4. A result of 18 (0b10010) means bit 0 is clear and
    // bits 1 and 4 are set, and only then may the call be skipped.
    if ((changed and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    Figure(
      stringResource(R.string.mobile_moneyTotal, composer, 0), baht(due), null, C.ink, modifier,
      composer, ((changed shl 12) and 0xe000) or 0x180, 0,
    )
  }
}
