/*
 * Shows rate as a whole percentage inside the caller's modifier.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Figure showing the month's payment rate as a whole percentage. */
internal class BillMonthSummaryRate(private val rate: Double) : Function3<Modifier, Composer, Int, Unit> {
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
    // %.0f rounds to no decimals and %% prints a literal percent sign, so 87.6 shows as 88%. rate
    // is not multiplied, so 0.876 would show as 1%.
    Figure(
      stringResource(R.string.mobile_moneyRate, composer, 0), String.format("%.0f%%", rate), null,
      C.blueText, modifier, composer, ((changed shl 12) and 0xe000) or 0x180, 0,
    )
  }
}
